/*
 * Drives whole RFTB rounds through the console of the server that ServerTest starts. Players join,
 * step or click into arenas, and ticks move time on. The assertions then read back world,
 * location, coins, inventory and printed lines. Each test uses its own arena, written in setUp
 * before start(), so tests share only the server and the player records, which live for the whole
 * class. The helpers pass and enter bundle the two common sequences: buying the beast pass, and
 * stepping into an arena and waiting one second.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.rftb2.RFTB;

/** Rounds: joining by sign, set-up, /forcestart, countdowns, chase and end, each in its own arena. */
public class RoundTest extends ServerTest {
	/** From the set-up of a round into its chase: 31 s of runner and 15 s of beast countdown. */
	static final String CHASE = "tick 940";

	/**
	 * folder() must come first because it deletes everything in the server directory, and every
	 * arena must be written before start() so the server finds it when it loads. Most arenas hold
	 * 2, so two players entering fills them. setup holds 3 so the test can watch a partly filled
	 * arena. force and again hold 4, so two players never fill them and only /forcestart can begin
	 * the round. The maxplayers line is a console line, so it can only run after start(); the
	 * class joins 23 players over its tests.
	 */
	@BeforeClass
	public static void setUp() {
		folder();
		for (String map : new String[] {"sign", "count", "chase", "time", "quit", "pass", "passes"}) arena(map, 2);
		arena("setup", 3);
		arena("force", 4);
		arena("again", 4);
		start();
		run("maxplayers 40");
	}

	static int coins(String name) {
		return RFTB.getRFTBPlayer(name).getCoins();
	}

	/** The player buys the beast pass in the beast shop, holding the coins given. */
	static void pass(String name, int coins) {
		// The balance is set first, so the purchase is made with exactly that many coins. Hotbar
		// slot 2 opens the beast shop and slot 53 of that menu is the pass. Buying it takes
		// nothing yet; the tests below show the price comes off only when a round picks the holder
		// as beast.
		run("coins " + name + " " + coins, "hold " + name + " 2", "use " + name + " right", "click " + name + " 53");
	}

	/** The players step into world_&lt;map&gt;; a second later a full arena is set up. */
	static String enter(String map, String... names) {
		// Each teleport lands on the pregame spawn at x 0.5. Only the tick's output is returned,
		// so a caller never sees what the teleports themselves printed.
		for (String n : names) run("tp " + n + " world_" + map + " 0.5 64 0.5");
		return run("tick 20");
	}

	@Test
	public void signSendsNonOpsToPregameAndRefusesFullOrStartedGames() {
		// Sol is an op and stays in world, so the sign does not move ops. Ada lands on the pregame
		// spawn of world_sign.
		run("join Sol op", "join Ada", "join Bea", "join Cid", "block world 0 65 5 sign_post", "sign Sol 0 65 5 [RFTB]|sign", "tick 10",
				"use Sol right 0 65 5", "use Ada right 0 65 5");
		assertEquals("world", player("Sol").getWorld().getName());
		assertEquals("world_sign", player("Ada").getWorld().getName());
		assertEquals(0.5, player("Ada").getLocation().getX(), 0);
		// Bea fills the 2-player arena, and 20 ticks let it be set up. Cid is refused as full, and
		// once granted rftb.vip.arena.full, is still refused because spectating needs another
		// permission.
		String out = run("use Bea right 0 65 5", "use Cid right 0 65 5", "tick 20", "perm Cid rftb.vip.arena.full", "use Cid right 0 65 5");
		assertTrue(out, out.contains("Cid: " + msg("game.listener.sign.full", "sign")));
		assertTrue(out, out.contains("Cid: " + msg("game.listener.sign.cannot.spectate")));
		// Together with the 20 ticks before, 620 more make 640 ticks, past the 31 s runner
		// countdown, so the refusal now reads as a started game.
		out = run("tick 620", "use Cid right 0 65 5");
		assertTrue(out, out.contains("Cid: " + msg("game.listener.sign.stared", "sign")));
		assertEquals("world", player("Cid").getWorld().getName());
		// With rftb.vip.arena.progress, Cid enters the started round as a spectator at the runner
		// spawn, x 10.5.
		run("perm Cid rftb.vip.arena.progress", "use Cid right 0 65 5");
		assertEquals("world_sign", player("Cid").getWorld().getName());
		assertEquals(10.5, player("Cid").getLocation().getX(), 0);
		assertTrue(RFTB.getRFTBPlayer("Cid").isSpectating());
	}

	@Test
	public void fullArenaPicksPassHolderAsBeastAndHandsOutKits() {
		run("join Dan", "join Eve rftb.checkpoints.1 rftb.checkpoints.3", "join Fay");
		pass("Dan", 200);
		pass("Fay", 80);
		// Dan adds the beast kit (slot 46) to his pass. Eve and Fay each pick the kit at slot 0 of
		// the runner shop, which hotbar slot 1 opens.
		run("use Dan right", "click Dan 46", "coins Eve 25", "coins Fay 20");
		for (String n : new String[] {"Eve", "Fay"}) run("hold " + n + " 1", "use " + n + " right", "click " + n + " 0");
		// With 2 of 3 places taken the round is not set up, and Eve's bar shows the map as 2 / 3.
		String out = enter("setup", "Dan", "Eve") + run("tick 20", "show Eve");
		assertTrue(out, out.contains("Eve bar " + msg("tasks.gameticker.map", "setup", 2, 3)));
		// Fay fills the arena. Dan's balance of 200 covers the pass price of 80 and Fay's 80 does
		// not, so Dan is picked; he pays 80 for the pass and 10 for the kit, 200 - 90 = 110. Fay
		// keeps her pass.
		out = enter("setup", "Fay") + run("tick 20", "show Dan", "show Eve", "show Fay");
		assertEquals("Dan", Games.getGame("setup").getBeast());
		assertEquals(110, coins("Dan"));
		assertTrue(RFTB.getRFTBPlayer("Fay").hasBeastPass());
		assertFalse(out, out.contains("WRITTEN_BOOK"));
		assertTrue(out, out.contains("Dan location world_setup 20.5 64 0.5"));
		for (String s : new String[] {"COMPASS:1 x1 \"Player Tracker\"", "POTION:16386", "WOOD_HOE", "DIAMOND_SWORD", "DIAMOND_HELMET"})
			assertTrue(s, out.matches("(?s).*\nDan slot \\w+ " + Pattern.quote(s) + ".*"));
		assertTrue(out, out.contains("Eve slot 0 BEACON x3"));
		assertTrue(out, out.contains("Eve slot 1 WEB"));
		assertTrue(out, out.contains("Eve: " + msg("game.gameticker.unlocked", "Cobweb")));
		// The runner kit costs 20: Eve goes from 25 to 5, and Fay from 20 to 0.
		assertEquals(5, coins("Eve"));
		assertTrue(out, out.contains("Fay slot 0 BEACON x1"));
		assertTrue(out, out.contains("Fay slot 1 WEB"));
		assertEquals(0, coins("Fay"));
	}

	@Test
	public void passHolderWithThePriceIsPickedAndOnlyThePickedHolderPays() {
		run("join Uma", "join Val", "join Wes", "join Xia");
		pass("Uma", 80);
		// Uma is the only holder, so she is beast and her 80 coins and the pass are both used up.
		enter("pass", "Uma", "Val");
		assertEquals("Uma", Games.getGame("pass").getBeast());
		assertEquals(0, coins("Uma"));
		assertFalse(RFTB.getRFTBPlayer("Uma").hasBeastPass());
		pass("Wes", 200);
		pass("Xia", 150);
		// Both hold a pass and only the one picked pays 80, so 200 + 150 - 80 = 270 whoever is
		// picked, and the other keeps the pass.
		enter("passes", "Wes", "Xia");
		String other = Games.getGame("passes").getBeast().equals("Wes") ? "Xia" : "Wes";
		assertEquals(270, coins("Wes") + coins("Xia"));
		assertTrue(RFTB.getRFTBPlayer(other).hasBeastPass());
		assertFalse(RFTB.getRFTBPlayer(Games.getGame("passes").getBeast()).hasBeastPass());
	}

	@Test
	public void forceStartByAnOpSetsUpTheRoundBeforeTheArenaIsFull() {
		Game g = Games.getGame("force");
		// Hal is an op but alone in the arena, so his /forcestart leaves force_start false.
		run("join Hal op", "join Ivy", "tp Hal world_force 0.5 64 0.5", "cmd Hal forcestart");
		assertFalse(g.force_start);
		// With two players in, Ivy's /forcestart still does nothing; she is not an op.
		run("tp Ivy world_force 0.5 64 0.5", "cmd Ivy forcestart");
		assertFalse(g.force_start);
		// Hal's second /forcestart, with 2 of 4 places taken, starts the runner countdown within
		// one second.
		run("cmd Hal forcestart", "tick 20");
		assertTrue(g.hasRunnerCountdownStarted());
		assertTrue(g.getBeast(), g.getBeast().matches("Hal|Ivy"));
	}

	@Test
	public void forceStartDuringTheCountdownLeavesTheRoundAsItIs() {
		Game g = Games.getGame("again");
		// The round is set up by forcestart; the second forcestart arrives during the countdown.
		run("join Ray op", "join Sam", "tp Ray world_again 0.5 64 0.5", "tp Sam world_again 0.5 64 0.5", "cmd Ray forcestart", "tick 20");
		String beast = g.getBeast();
		run("cmd Ray forcestart", CHASE);
		assertEquals(beast, g.getBeast());
		// After CHASE the beast stands at the runner spawn, x 10.5, where it is released. That,
		// together with the same beast, shows the round went on instead of being set up again.
		assertEquals(10.5, player(beast).getLocation().getX(), 0);
	}

	@Test
	public void countdownsReleaseRunnersThenTheDisguisedBeast() {
		run("join Jay", "join Kim");
		pass("Jay", 300);
		// Jay picks the skin at slot 0 of the beast shop, which the disguise check below reads as
		// Creeper.
		run("use Jay right", "click Jay 0");
		// 600 ticks cover the runner countdown, which announces 30, 25, 20, 15, 10 and then each
		// of the last five seconds.
		String out = enter("count", "Jay", "Kim") + run("tick 600");
		for (int s : new int[] {30, 25, 20, 15, 10, 5, 4, 3, 2, 1}) assertTrue(out, out.contains("Kim: " + msg("tasks.gameticker.gamestart", s)));
		assertTrue(out, out.contains("Kim: " + msg("tasks.gameticker.run")));
		// One more second: the runner is out at x 10.5 while the beast still waits at its spawn, x
		// 20.5.
		run("tick 20");
		assertEquals(10.5, player("Kim").getLocation().getX(), 0);
		assertEquals(20.5, player("Jay").getLocation().getX(), 0);
		// 300 ticks are the 15 s beast countdown. The beast then stands at x 10.5 in its skin, and
		// the runner hears the growl.
		out = run("tick 300", "show Jay");
		assertEquals(10.5, player("Jay").getLocation().getX(), 0);
		assertTrue(out, out.contains("Jay disguise Creeper"));
		assertTrue(out, out.contains("Kim sound ENDERDRAGON_GROWL"));
		// A scheduled Bukkit task has a positive id, so this shows the distance task was started.
		assertTrue(Games.getGame("count").beast_distance_task_id > 0);
	}

	@Test
	public void chaseUpdatesSidebarBarCompassAndXp() {
		run("join Leo rftb.vip.beast.1", "join Mia");
		pass("Leo", 100);
		// Leo buys the skin at slot 13 of the beast shop; the last assertion finds it as the
		// display name Herobrine.
		run("use Leo right", "click Leo 13");
		enter("chase", "Leo", "Mia");
		// Mia is moved 60 blocks along x, so the beast's compass target has to follow her to x
		// 60.5.
		String out = run(CHASE, "tp Mia world_chase 60.5 64 0.5", "tick 100", "show Mia", "show Leo");
		assertTrue(out, out.contains("Mia sidebar " + msg("scoreboard.title.runners") + "\nMia sidebar 1\n"));
		// The runtime is read after show returns, with no ticks in between, so 500 minus it
		// matches the number on the sidebar.
		assertTrue(out, out.contains("Mia sidebar " + (500 - Games.getGame("chase").getGameRuntime()) + "\nMia sidebar \nMia sidebar "
				+ msg("scoreboard.title.map") + "\nMia sidebar chase\n"));
		assertTrue(out, out.contains("Mia bar " + msg("listeners.loginlistener.playingat")));
		assertTrue(out, out.contains("Mia xp 0.25"));
		assertEquals(60.5, player("Leo").getCompassTarget().getX(), 0);
		assertTrue(out, out.contains("Leo display Herobrine"));
	}

	@Test
	public void timeUpMakesTheRunnersWinThenAllAreBackInTheLobbyAndANewRoundCanStart() {
		run("join Ned", "join Ola");
		Game g = Games.getGame("time");
		World w = g.getWorld();
		// 10000 ticks are 500 s, the same 500 the sidebar counts down from, so time runs out
		// during the chase.
		String out = enter("time", "Ned", "Ola") + run(CHASE, "tick 10000");
		String runner = g.getBeast().equals("Ned") ? "Ola" : "Ned";
		assertTrue(out, out.contains(runner + ": " + msg("tasks.gameticker.survivors", 1)));
		// The surviving runner is paid 3 coins.
		assertEquals(3, coins(runner));
		out = run("tick 20", "show " + runner);
		assertTrue(out, out.contains("firework at world_time"));
		// The bar counts the lobby wait down from 9, at 90.0 percent.
		assertTrue(out, out.contains(runner + " bar " + msg("game.game.lobby", 9) + " 90.0"));
		out = run("tick 200", "show " + runner);
		// After 200 more ticks both players are at the main world's spawn and have lobby items
		// again. The arena's World is a new instance and the game is no longer started.
		for (String n : new String[] {"Ned", "Ola"}) assertEquals(Bukkit.getWorlds().get(0).getSpawnLocation(), player(n).getLocation());
		assertTrue(out, out.contains(runner + " slot 5 EMPTY_MAP"));
		assertNotSame(w, g.getWorld());
		assertFalse(g.hasGameStarted());
		// Entering again fills the arena, and a new round with either player as beast begins.
		enter("time", "Ned", "Ola");
		assertTrue(g.hasRunnerCountdownStarted());
		assertTrue(g.getBeast(), g.getBeast().matches("Ned|Ola"));
	}

	@Test
	public void beastQuittingMakesTheRunnersWin() {
		run("join Pia", "join Quy");
		pass("Pia", 100);
		enter("quit", "Pia", "Quy");
		// The beast quitting mid-chase makes the runners win, and the remaining runner is paid 3
		// coins.
		String out = run(CHASE, "quit Pia");
		assertTrue(out, out.contains("Quy: " + msg("listener.playerlistener.runnerwin", "Pia")));
		assertEquals(3, coins("Quy"));
		assertTrue(Games.getGame("quit").game_ending);
	}
}
