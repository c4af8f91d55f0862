/*
 * Boots the test server with the RFTB plug-in once for the whole class, then checks what enabling
 * and a first player join leave behind. setUp calls folder(), creates maps/backup and then calls
 * start(). The first test reads the written config.yml, both message bundles, the table list of
 * the database connection and the connection flag. The second runs console commands through run()
 * and checks the joined player's inventory and the printed output.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.ResultSet;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.database.SQLConnectionThread;

public class StartTest extends ServerTest {

	@BeforeClass
	public static void setUp() {
		folder();
		// Created before start(), so the folder is already there when the plug-in enables; mkdirs
		// also creates maps if it is missing.
		new File("maps/backup").mkdirs();
		start();
	}

	@Test
	public void enablesWithDefaultsTableAndMessages() throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/RFTB/config.yml"));
		assertEquals("en", config.getString("locale"));
		assertEquals("PlayerPoints", config.getString("economy"));
		assertEquals("SQLite", config.getString("data.type"));
		assertEquals(10, config.getInt("reward.beast_win"));
		assertTrue(new File("plugins/RFTB/messages_en.properties").isFile());
		assertTrue(new File("plugins/RFTB/messages_es.properties").isFile());
		// No catalog or schema filter, and the name pattern is rftb; next() is true only if at
		// least one matching table exists.
		ResultSet rs = SQLConnectionThread.getConnection().getMetaData().getTables(null, null, "rftb", null);
		assertTrue(rs.next());
		assertTrue(RFTB.allow_connections);
	}

	@Test
	public void joiningPlayerGetsLobbyKitWelcomeAndSidebar() {
		String out = run("join Alice", "tick 20", "show Alice");
		Player alice = player("Alice");
		for (int slot : new int[] {0, 1, 2, 4, 5, 8}) assertNotNull("slot " + slot, alice.getInventory().getItem(slot));
		for (int slot : new int[] {3, 6, 7}) assertNull("slot " + slot, alice.getInventory().getItem(slot));
		// Expected text comes from msg(), so the check follows the bundle's wording rather than a
		// fixed string.
		assertTrue(out, out.contains("Alice: " + msg("plugin.welcome.message1")));
		assertTrue(out, out.contains("Alice sidebar " + msg("scoreboard.title.coins")));
		// Only checks that some bar line was printed for Alice, not its text or percent.
		assertTrue(out, out.contains("Alice bar "));
	}
}
