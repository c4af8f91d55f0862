/*
 * Checks join signs. setUp has an op write [RFTB] signs for an existing arena and for an arena
 * name that was never created. The tests read the sign text, the sign location stored in the arena
 * file, and where a player ends up after clicking. The last test disables and enables the plug-in
 * with the tracker cleared, to cover signs found at start-up.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.tasks.SignUpdateTask;

/** [RFTB] join signs: written, found at start, kept current. */
public class AdminSignTest extends ServerTest {

	@BeforeClass
	public static void setUp() {
		folder();
		arena("forest", 3);
		arena("desert", 3);
		start();
		run("join Admin op", "tick 20", "sign Admin 2 64 2 [RFTB]|forest", "sign Admin 4 64 2 [RFTB]|nomap", "tick 6");
	}

	/**
	 * Reads all four lines of the sign at x, y 64, z 2 in the main world, where the signs are
	 * placed.
	 */
	static String[] lines(int x) {
		Sign s = (Sign) Bukkit.getWorld("world").getBlockAt(x, 64, 2).getState();
		return new String[] {s.getLine(0), s.getLine(1), s.getLine(2), s.getLine(3)};
	}

	@Test
	public void signBecomesJoinSignAndFollowsPlayers() {
		assertEquals("world;2.0;64.0;2.0", YamlConfiguration.loadConfiguration(new File("plugins/RFTB/games/forest.yml")).getString("sign"));
		// A valid sign is rewritten as arena name, players over limit, status and a join prompt.
		assertArrayEquals(new String[] {"forest", "0/3", RFTB.getColoredMessage("game.status.match.pregame"), "Click to Join"}, lines(2));
		// A sign naming no created arena keeps the text it was written with.
		assertArrayEquals(new String[] {"[RFTB]", "nomap", "", ""}, lines(4));
		run("join Cat", "tick 20", "hold Cat 3", "use Cat right 2 64 2", "tick 45");
		assertEquals("world_forest", player("Cat").getWorld().getName());
		// The player count on the sign follows Cat's join and quit.
		assertEquals("1/3", lines(2)[1]);
		run("quit Cat", "tick 45");
		assertEquals("0/3", lines(2)[1]);
	}

	@Test
	public void aBrokenSignLeavesTheOthersWorking() {
		// The desert sign is broken before Eve clicks. The forest sign must still send her into
		// the arena.
		run("sign Admin 6 64 2 [RFTB]|desert", "tick 6", "break Admin 6 64 2", "join Eve", "tick 20", "hold Eve 3", "use Eve right 2 64 2");
		assertEquals("world_forest", player("Eve").getWorld().getName());
		run("quit Eve", "tick 45");
	}

	@Test
	public void signsNearSpawnAreFoundAtStart() {
		// a start with the sign already in the world: the plug-in is enabled again, with the
		// tracker empty as after a fresh start
		Plugin rftb = RFTB.getPlugin();
		run("quit Admin");
		((SimplePluginManager) Bukkit.getPluginManager()).disablePlugin(rftb);
		// With the tracker empty, the forest sign can only be known again if it is found during
		// the enable.
		SignUpdateTask.sign_tracker.clear();
		((SimplePluginManager) Bukkit.getPluginManager()).enablePlugin(rftb);
		run("join Dan", "tick 20", "tp Dan world_forest 0.5 64 0.5", "tick 45");
		assertEquals("1/3", lines(2)[1]);
		// Restores the op player that setUp joined.
		run("quit Dan", "join Admin op", "tick 45");
	}
}
