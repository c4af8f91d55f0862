/*
 * Tests combat in three arenas, and each test enters its own so the results do not depend on run
 * order. The config sets the beast's reward for killing a runner to 2. CHASE, pass, enter and
 * coins come from RoundTest.
 */
package ak.CookLoco.RFTB;

import static ak.CookLoco.RFTB.RoundTest.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.game.Games;

/** Hits and deaths in a chase, each test in its own arena with the first player as the beast. */
public class RoundCombatTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		folder();
		LobbyTest.config("reward:\n  beast_kill_runner: 2\n");
		arena("kill", 3);
		arena("down", 2);
		arena("fall", 3);
		start();
	}

	@Test
	public void onlyHitsByOrOnTheBeastCountAndCatchingTheLastRunnerWinsForTheBeast() {
		run("join Ann", "join Bo", "join Cy");
		pass("Ann", 100);
		enter("kill", "Ann", "Bo", "Cy");
		// A runner hitting a runner does nothing, so Cy stays at 20, and a runner hitting the
		// beast deals its 2. The beast's 30 kills Bo, who returns to the lobby world at full
		// health while the beast is paid.
		String out = run(CHASE, "hit Bo Cy 5", "hit Bo Ann 2", "hit Ann Bo 30");
		assertEquals(20, player("Cy").getHealth(), 0);
		assertEquals(18, player("Ann").getHealth(), 0);
		assertTrue(out, out.contains("Cy: " + msg("listener.playerlistener.slain.beast", "Bo")));
		assertEquals(22, coins("Ann"));
		assertEquals("world", player("Bo").getWorld().getName());
		assertEquals(20, player("Bo").getHealth(), 0);
		// Catching the last runner ends the round with the runners-dead message and pays the beast
		// again, 22 → 34.
		out = run("hit Ann Cy 30", "tick 20");
		assertTrue(out, out.contains("Ann: " + msg("tasks.gameticker.runnersdead")));
		assertEquals(34, coins("Ann"));
		assertTrue(Games.getGame("kill").game_ending);
	}

	@Test
	public void runnerKillingTheBeastIsPaidAndEndsTheRound() {
		run("join Di", "join Ed");
		pass("Di", 100);
		enter("down", "Di", "Ed");
		// The runner who lands the killing blow on the beast is announced as the winner, and the
		// round goes into ending.
		String out = run(CHASE, "hit Ed Di 30");
		assertTrue(out, out.contains("Ed: " + msg("listener.playerlistener.runnerwin", "Ed")));
		assertEquals(18, coins("Ed"));
		assertTrue(Games.getGame("down").game_ending);
	}

	@Test
	public void beastIsSavedFromTheVoidOtherDeathsAreAnnouncedAndTheBeastsDeathEndsTheRound() {
		run("join Flo", "join Gil", "join Hu");
		pass("Flo", 100);
		enter("fall", "Flo", "Gil", "Hu");
		// VOID damage puts the beast back in the arena at x 10.5 with full health instead of
		// killing it. The runner's lava death is announced and sends it to the lobby without
		// ending the round.
		String out = run(CHASE, "tp Flo world_fall 5 -70 5", "damage Flo VOID 30", "damage Gil LAVA 30");
		assertEquals(10.5, player("Flo").getLocation().getX(), 0);
		assertEquals(20, player("Flo").getHealth(), 0);
		assertTrue(out, out.contains("Hu: " + msg("listener.playerlistener.playerfallen", "Gil")));
		assertEquals("world", player("Gil").getWorld().getName());
		assertFalse(Games.getGame("fall").game_ending);
		// Only the beast's own death ends this round.
		out = run("damage Flo LAVA 30");
		assertTrue(out, out.contains("Hu: " + msg("listener.playerlistener.runnerwin", "Flo")));
		assertEquals(3, coins("Hu"));
		assertTrue(Games.getGame("fall").game_ending);
	}
}
