/*
 * Tests lobby behaviour on one server with the default settings, a lobby spawn, two hologram
 * points and a four-player forest arena. The config and row helpers are also used by the other
 * lobby and round classes. The server is shared, so each test uses its own player names. Settings
 * a test changes (allow_connections, maxplayers) are restored in finally blocks.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.database.SQLConnectionThread;
import ak.CookLoco.RFTB.rftb2.tasks.PlayerMetadataGCTask;

/** Lobby jobs with the default settings (PlayerPoints, en, SQLite), a lobby spawn and holograms. */
public class LobbyTest extends ServerTest {
	/**
	 * Output of the very first tick after start. It is kept because JUnit may run the announcement
	 * test after others have already ticked.
	 */
	static String first_tick;

	@BeforeClass
	public static void setUp() throws Exception {
		folder();
		config("Spawn: 'world;5.5;70.0;5.5;90.0;0.0'\nholo:\n  welcome: 'world;1;65;1'\n  vip: 'world;3;65;3'\n");
		arena("forest", 4);
		start();
		first_tick = run("tick");
	}

	/**
	 * Must be called before start; each call overwrites the whole config.yml with the given yaml.
	 */
	static void config(String yaml) throws Exception {
		new File("plugins/RFTB").mkdirs();
		Files.write(new File("plugins/RFTB/config.yml").toPath(), yaml.getBytes("UTF-8"));
	}

	/** The player's row: beast_skins, beast_zapper, runner_items; null when there is none. */
	static String[] row(String name) throws Exception {
		// Reads through SQLConnectionThread's shared connection, so the result reflects what the
		// plugin has saved so far.
		PreparedStatement pst = SQLConnectionThread.getConnection().prepareStatement("SELECT beast_skins, beast_zapper, runner_items FROM rftb WHERE username=?");
		pst.setString(1, name);
		ResultSet rs = pst.executeQuery();
		return rs.next() ? new String[] {rs.getString(1), rs.getString(2), rs.getString(3)} : null;
	}

	static int points(String name) {
		return ((PlayerPoints) Bukkit.getPluginManager().getPlugin("PlayerPoints")).getAPI().look(name);
	}

	@Test
	public void joinGivesSidebarBarHologramsAndSpawn() throws Exception {
		// Coins given before the join show on the sidebar. After 20 ticks the player stands at the
		// configured spawn with yaw 90, and each hologram appears 1.5 above its configured point
		// (65 → 66.5).
		String out = run("coins Ann 42", "join Ann", "tick 20", "show Ann");
		assertTrue(out, out.contains("Ann location world 5.5 70 5.5 yaw 90.0"));
		assertTrue(out, out.contains("Ann sidebar  42\n"));
		assertTrue(out, out.contains("Ann bar " + msg("listeners.loginlistener.playingat")));
		assertTrue(out, out.contains("shown: " + msg("hologram.welcome.lobby1") + " at 1.0 66.5 1.0"));
		assertTrue(out, out.contains("shown: " + msg("hologram.welcome.perks.lobby1") + " at 3.0 66.5 3.0"));
		assertArrayEquals(new String[] {null, null, null}, row("Ann"));
	}

	@Test
	public void joinRefusedWhileEnablingAndUntilQuitNameIsFreed() {
		// With connections disabled any join is refused. The finally turns them back on even if
		// the assertion fails, because later tests need to join.
		RFTB.allow_connections = false;
		try {
			assertTrue(run("join Bea").contains("Bea refused: You cannot currently join"));
		} finally { RFTB.allow_connections = true; }
		run("join Bea", "tick 5", "quit Bea");
		// The name is kept in lowercase in the cleanup set until its metadata is removed, and a
		// rejoin in that window is refused. After 11 ticks the name is gone and the player joins
		// with empty metadata.
		assertTrue(PlayerMetadataGCTask.players_to_remove_metadata.contains("bea"));
		assertTrue(run("join Bea").contains("Bea refused: Your character data is still syncing"));
		run("tick 11");
		assertFalse(PlayerMetadataGCTask.players_to_remove_metadata.contains("bea"));
		assertTrue(run("join Bea", "show Bea").contains("Bea metadata \n"));
	}

	@Test
	public void fullServerAdmitsOnlyVip() {
		// Setting the limit to the current online count makes the next join one over it, so only a
		// player with rftb.vip.full gets in.
		run("maxplayers " + Bukkit.getOnlinePlayers().size());
		try {
			assertTrue(run("join Cid").contains("Cid refused: "));
			run("join Dee rftb.vip.full");
			assertNotNull(player("Dee"));
		} finally { run("maxplayers 100"); }
	}

	@Test
	public void quitWithinFiveTicksSavesNothing() throws Exception {
		// Four ticks is too early for the data to load, so the skin added then is not saved and no
		// map entry remains.
		run("join Eve", "tick 4");
		RFTB.getRFTBPlayer("Eve").addBeastSkin(BeastSkinItems.CREEPER.getBeastSkinItem());
		run("quit Eve");
		assertArrayEquals(new String[] {null, null, null}, row("Eve"));
		assertNull(RFTB.player_map.get("Eve"));
	}

	@Test
	public void coinsPayDoubleAndTripleToVipsAndAreTaken() {
		run("join Ivy", "join Jay rftb.vip.1", "join Kim rftb.vip.1 rftb.vip.2", "tick 5");
		// Payouts multiply with VIP ranks: 10 with none, 2×10 = 20 with rftb.vip.1, and 3×10 = 30
		// with both ranks. Taking 5 is not multiplied, which leaves 25.
		for (String n : new String[] {"Ivy", "Jay", "Kim"}) RFTB.getRFTBPlayer(n).addCoins(10);
		assertEquals(10, points("Ivy"));
		assertEquals(20, points("Jay"));
		assertEquals(30, points("Kim"));
		RFTB.getRFTBPlayer("Kim").removeCoins(5);
		assertEquals(25, points("Kim"));
		assertTrue(run("show Kim").contains("Kim sidebar  25\n"));
	}

	@Test
	public void announcementAtStartNotAgainWithin120Seconds() {
		int n = 0;
		// Exactly one of the four announcement lines must appear in the first tick, and none of
		// them in the next 100.
		for (int i = 1; i <= 4; i++) if (first_tick.contains(msg("game.announcements.line" + i))) n++;
		assertEquals(first_tick, 1, n);
		String out = run("tick 100");
		for (int i = 1; i <= 4; i++) assertFalse(out.contains(msg("game.announcements.line" + i)));
	}

	@Test
	public void chatReachesOnlySendersWorld() {
		// Max is moved to the arena world, so only the two players still in the lobby world see
		// Lea's chat line.
		run("join Lea", "join Max", "join Nia", "tp Max world_forest 0.5 64 0.5");
		String out = run("chat Lea hi all");
		assertTrue(out, out.contains("Nia: Lea: hi all"));
		assertTrue(out, out.contains("Lea: Lea: hi all"));
		assertFalse(out, out.contains("Max: "));
	}

	@Test
	public void lobbyRefusesBedsHungerFallAndOtherDamage() {
		run("join Ole", "join Pat");
		// Food dropping to 5 is cancelled but going back to 20 is not. Every damage cause is
		// cancelled, so health stays at 20.
		String out = run("bed Ole 0 64 0", "food Ole 5", "food Ole 20", "damage Ole FALL 4", "damage Ole LAVA 4", "hit Pat Ole 3");
		assertTrue(out, out.contains("Ole enters the bed: cancelled"));
		assertTrue(out, out.contains("Ole food 5: cancelled"));
		assertTrue(out, out.contains("Ole food 20\n"));
		assertTrue(out, out.contains("Ole took 4.0 FALL damage: cancelled"));
		assertTrue(out, out.contains("Ole took 4.0 LAVA damage: cancelled"));
		assertTrue(out, out.contains("Ole took 3.0 ENTITY_ATTACK damage from Pat: cancelled"));
		assertEquals(20.0, player("Ole").getHealth(), 0);
	}

	@Test
	public void doubleJumpOnlyForVipAndRedItemsStay() {
		run("join Quin", "join Ray rftb.vip.doublejump");
		// Flying is always cancelled. Only the rftb.vip.doublejump player gets an upward push of
		// 1.0, and flight is allowed again 20 ticks later so the next double jump can trigger.
		assertTrue(run("fly Quin on").contains("Quin flies: cancelled"));
		assertFalse(player("Quin").getAllowFlight());
		assertTrue(run("fly Ray on").contains("Ray flies: cancelled"));
		assertEquals(1.0, player("Ray").getVelocity().getY(), 0);
		assertFalse(player("Ray").getAllowFlight());
		run("tick 20");
		assertTrue(player("Ray").getAllowFlight());
		// The item in slot 2 cannot be dropped, while the one in slot 1 can.
		assertTrue(run("hold Ray 2", "drop Ray").contains("Ray dropped SKULL_ITEM x1: cancelled"));
		assertFalse(run("hold Ray 1", "drop Ray").contains("cancelled"));
	}

	@Test
	public void lobbyBookTrailShopAndCompass() throws Exception {
		String show = run("join Sam", "tick 20", "show Sam");
		assertTrue(show, show.contains("Sam slot 0 WRITTEN_BOOK x1 \"" + msg("shop.instructionbookitem.name") + "\" lore \"\" book \""
				+ msg("shop.instructionbookitem.name") + "\" by \"" + msg("shop.instructionbookitem.author") + "\" 2 pages\n"));
		assertTrue(run("hold Sam 4", "use Sam right").contains("Sam: " + msg("items.outgame.trailshop.onclick")));
		// Using the slot-8 item sends the player a BungeeCord plugin message.
		String out = run("hold Sam 8", "use Sam right", "tick");
		assertTrue(out, out.contains("Sam plugin message BungeeCord: \\x00\\x07Connect\\x00\\x05Lobby"));
		assertFalse(run("hold Sam 0", "use Sam right").contains("Could not pass event"));
		// The kick comes on exactly the 100th tick: 99 ticks pass without it and the next tick
		// kicks.
		assertFalse(run("tick 99").contains("Sam kicked"));
		assertTrue(run("tick").contains("Sam kicked: "));
		assertNull(player("Sam"));
		// After rejoining with 150 coins, clicking the first slot of the shop opened from slot 2
		// buys the Creeper skin, which the quit then saves.
		run("tick 20", "join Sam", "coins Sam 150", "tick 20", "hold Sam 2", "use Sam right", "click Sam 0", "quit Sam");
		assertEquals("Creeper", row("Sam")[0]);
	}
}
