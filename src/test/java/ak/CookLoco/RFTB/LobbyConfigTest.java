/*
 * Starts the server with Spanish texts, Vault as the economy and a lobby spawn. Before the start,
 * the bundled Spanish message file is copied into the data folder with the first welcome line
 * changed. The tests check that the copy wins over the bundled file and that coins move through
 * the Vault balance.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.rftb2.RFTB;

/** locale: es with an edited copy of messages_es.properties in the data folder, economy: Vault. */
public class LobbyConfigTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		folder();
		LobbyTest.config("locale: es\neconomy: Vault\nSpawn: 'world;0.5;64.0'\n");
		byte[] es = Files.readAllBytes(Paths.get(RFTB.class.getResource("/messages_es.properties").toURI()));
		// Properties files use ISO-8859-1, so reading and writing with that charset keeps accented
		// text intact while only the welcome line is replaced.
		String edited = new String(es, "ISO-8859-1").replaceFirst("plugin.welcome.message1=.*", "plugin.welcome.message1=&aHola editado");
		Files.write(Paths.get("plugins/RFTB/messages_es.properties"), edited.getBytes("ISO-8859-1"));
		start();
	}

	@Test
	public void spanishTextsWithTheEditedCopyOverriding() throws Exception {
		Properties es = new Properties();
		try (InputStream in = RFTB.class.getResourceAsStream("/messages_es.properties")) { es.load(in); }
		String out = run("join Uma");
		assertTrue(out, out.contains("Uma: Hola editado\n"));
		// The second welcome line was not edited, so it must match the bundled text once the &
		// colour codes are removed.
		assertTrue(out, out.contains("Uma: " + ChatColor.stripColor(es.getProperty("plugin.welcome.message2").replaceAll("&.", "")) + "\n"));
		run("tick 5");
		assertTrue(player("Uma").hasMetadata("upload_me"));
	}

	@Test
	public void vaultBalanceShownPaidAndTaken() {
		Economy eco = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
		assertTrue(run("coins Vic 7", "join Vic rftb.vip.1", "tick 5", "show Vic").contains("Vic sidebar  7\n"));
		// Vic holds rftb.vip.1, which doubles payouts as in LobbyTest: 7 + 2×3 = 13. Taking coins
		// is not multiplied, so 13 − 4 = 9.
		RFTB.getRFTBPlayer("Vic").addCoins(3);
		assertEquals(13, eco.getBalance("Vic"), 0);
		RFTB.getRFTBPlayer("Vic").removeCoins(4);
		assertEquals(9, eco.getBalance("Vic"), 0);
	}
}
