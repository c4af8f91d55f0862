/*
 * Checks that arena settings and lobby places set by commands survive a server stop. setUp has an
 * op player configure the forest arena and the lobby, then stops the server and starts it again.
 * The tests read the reloaded game and follow a player who joins afresh.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import org.bukkit.Location;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;

/** What /rftb config and /rftb set stored is used after a restart. */
public class AdminRestartTest extends ServerTest {

	@BeforeClass
	public static void setUp() {
		folder();
		arena("forest", 6);
		start();
		// The spawn and hologram are set in the main world, not in the arena world. The final stop
		// writes them out before the second start.
		run("join Admin op", "tick 20", "tp Admin world_forest 5.5 70 6.5 90 0", "cmd Admin rftb config lobby",
				"tp Admin world_forest 7.5 70 6.5", "cmd Admin rftb config start", "cmd Admin rftb config max_players 2",
				"tp Admin world 3.5 65 4.5", "cmd Admin rftb set spawn", "tp Admin world 10 66 -2", "cmd Admin rftb set holo", "quit Admin", "stop");
		start();
	}

	@Test
	public void gameUsesStoredSpawnsAndLimit() {
		Game forest = Games.getGame("forest");
		assertEquals(2, forest.getMaxPlayers());
		// Bukkit's Location.equals also compares yaw and pitch, so the stored lobby must keep the
		// yaw 90 and pitch 0 given by the tp.
		assertEquals(new Location(forest.getWorld(), 5.5, 70, 6.5, 90, 0), forest.getPregameSpawn());
		assertEquals(7.5, forest.getRunnerSpawn().getX(), 0);
	}

	@Test
	public void joiningPlayerLandsAtStoredSpawnAndSeesTheHologramThere() {
		String out = run("join Bea", "tick 20");
		// The hologram was set at y 66 and must show at 67.5, 1.5 higher.
		assertTrue(out, out.contains("shown: " + msg("hologram.welcome.lobby1") + " at 10.0 67.5 -2.0"));
		Location at = player("Bea").getLocation();
		assertEquals("world", at.getWorld().getName());
		assertEquals(3.5, at.getX(), 0);
		assertEquals(65, at.getY(), 0);
		assertEquals(4.5, at.getZ(), 0);
	}
}
