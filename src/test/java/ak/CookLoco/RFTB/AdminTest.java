/*
 * Drives the /rftb sub-commands through scripted players on a running server: Admin holds
 * rftb.admin and Ann holds no permission. Tests compare chat output, the YAML files written under
 * plugins/RFTB, WorldListener's chest edit flag, and the files copied by save. setUp joins both
 * players once for the whole class, so all tests share those players and files.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.rftb2.listeners.WorldListener;
import ak.CookLoco.RFTB.rftb2.utils.ObjectConverter;

/** The /rftb sub-commands: help, refusals, config, set, save, chests. */
public class AdminTest extends ServerTest {

	@BeforeClass
	public static void setUp() {
		folder();
		arena("forest", 6);
		start();
		run("join Admin rftb.admin", "join Ann", "tick 20");
	}

	static YamlConfiguration yml(String path) {
		return YamlConfiguration.loadConfiguration(new File(path));
	}

	/**
	 * Counts matches by splitting. A limit of -1 keeps trailing empty pieces, so n matches give
	 * n+1 pieces. For example, "a-b-" split on "-" gives three pieces, which means two matches.
	 */
	static int count(String out, String part) {
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * Reads the whole file as text so it can be compared before and after the refused commands.
	 */
	static String read(String path) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void helpListsPermittedLinesAndSubCommandsRefuseWithoutAdmin() throws Exception {
		String out = run("cmd Admin rftb", "cmd Admin rftb nothing");
		// The help is listed once per command, so each permitted line appears twice. The four
		// config matches mean two config lines per listing.
		for (String sub : new String[] {"chests", "save", "set"}) assertEquals(out, 2, count(out, "Admin: /rftb " + sub + " "));
		assertEquals(out, 4, count(out, "Admin: /rftb config "));
		String forest = read("plugins/RFTB/games/forest.yml"), config = read("plugins/RFTB/config.yml");
		out = run("cmd Ann rftb", "cmd Ann rftb chests", "cmd Ann rftb config max_players 2", "cmd Ann rftb save", "cmd Ann rftb set spawn");
		// Ann sees no help line, and all four sub-commands refuse her. Neither the flag nor the
		// two files may change.
		assertFalse(out, out.contains("/rftb"));
		assertEquals(out, 4, count(out, "Ann: You do not have permission"));
		assertFalse(WorldListener.chest_edit_mode);
		assertEquals(forest, read("plugins/RFTB/games/forest.yml"));
		assertEquals(config, read("plugins/RFTB/config.yml"));
	}

	@Test
	public void configStoresArenaSpawnsAndPlayerLimit() {
		run("tp Admin world_forest 5.5 70 6.5 90 10", "cmd Admin rftb config lobby", "tp Admin world_forest 7.5 70 6.5",
				"cmd Admin rftb config start", "tp Admin world_forest 9.5 71 6.5", "cmd Admin rftb config beast");
		// After the valid limit, the three incomplete forms must produce two number errors and one
		// argument error. The stored limit stays 4.
		String out = run("cmd Admin rftb config max_players 4", "cmd Admin rftb config max_players", "cmd Admin rftb config max_players x", "cmd Admin rftb config");
		YamlConfiguration forest = yml("plugins/RFTB/games/forest.yml");
		// The expected location has yaw 90 and pitch 10 from the tp, so the stored string must
		// keep the rotation.
		assertEquals(new Location(player("Admin").getWorld(), 5.5, 70, 6.5, 90, 10), ObjectConverter.getLocation(forest.getString("pregame_spawn")));
		assertEquals(7.5, ObjectConverter.getLocation(forest.getString("runner_spawn")).getX(), 0);
		assertEquals(71, ObjectConverter.getLocation(forest.getString("beast_spawn")).getY(), 0);
		assertEquals(4, forest.getInt("max_players"));
		assertEquals(out, 2, count(out, "Admin: Max Players must be a number"));
		assertTrue(out, out.contains("Admin: Too little arguments!"));
		run("tp Admin world 0.5 64 0.5");
	}

	@Test
	public void setStoresPlacesAndShowsHologramsAgain() {
		String out = run("tp Admin world 3.5 65 4.5", "cmd Admin rftb set spawn", "tp Admin world 10 66 -2", "cmd Admin rftb set holo",
				"tp Admin world -4 64 7", "cmd Admin rftb set holovip", "tp Admin world 0.5 64 0.5");
		YamlConfiguration config = yml("plugins/RFTB/config.yml");
		// Spawn is stored with yaw and pitch, while both hologram places keep only coordinates.
		assertEquals("world;3.5;65.0;4.5;0.0;0.0", config.getString("Spawn"));
		assertEquals("world;10.0;66.0;-2.0", config.getString("holo.welcome"));
		assertEquals("world;-4.0;64.0;7.0", config.getString("holo.vip"));
		String welcome = msg("hologram.welcome.lobby1"), vip = msg("hologram.welcome.perks.lobby1");
		// Each hologram shows 1.5 above where it was set, for example at 66 to 67.5. The pattern
		// matches whole output lines: the welcome line must reach Ann twice and the vip line once.
		assertEquals(out, 2, out.split("\nAnn entity \\d+ shown: " + java.util.regex.Pattern.quote(welcome) + " at 10.0 67.5 -2.0\n", -1).length - 1);
		assertEquals(out, 1, out.split("\nAnn entity \\d+ shown: " + java.util.regex.Pattern.quote(vip) + " at -4.0 65.5 7.0\n", -1).length - 1);
	}

	@Test
	public void saveCopiesTheWorldIntoMaps() throws Exception {
		// The nested DIM1/region folder checks that save copies subfolders as well as top-level
		// ones.
		String[] dirs = {"region", "data", "DIM1/region"};
		for (String dir : dirs) {
			new File("world_forest/" + dir).mkdirs();
			// A one-byte file is enough here, because only its copied presence is checked.
			java.nio.file.Files.write(new File("world_forest/" + dir + "/r.1.2.mca").toPath(), new byte[] {7});
		}
		// Admin runs save from inside world_forest, the world the message then names.
		String out = run("tp Admin world_forest 1 64 1", "cmd Admin rftb save", "tp Admin world 0.5 64 0.5");
		assertTrue(out, out.contains("Admin: world_forest saved in maps folder"));
		for (String dir : dirs) assertTrue(dir, new File("maps/world_forest/" + dir + "/r.1.2.mca").isFile());
	}

	@Test
	public void chestsSwitchEditingAndLockedChestOpensACopy() {
		Player ann = player("Ann");
		run("block world 7 64 7 chest", "hold Ann 3");
		((CraftWorld) ann.getWorld()).getChestInventory(7, 64, 7).setItem(4, new ItemStack(Material.EMERALD));
		String out = run("open Ann 7 64 7", "show Ann");
		// With editing off, opening the chest shows the RFTB Chest view, which lists the emerald.
		assertTrue(out, out.contains("Ann open RFTB Chest\nAnn open slot 4 EMERALD x1\n"));
		run("close Ann", "cmd Admin rftb chests", "open Ann 7 64 7");
		assertTrue(WorldListener.chest_edit_mode);
		// With edit mode on, the real chest opens under its default title.
		assertEquals("container.chest", ann.getOpenInventory().getTitle());
		// The second chests command switches editing off again, and the flag must read false
		// afterwards.
		run("close Ann", "cmd Admin rftb chests");
		assertFalse(WorldListener.chest_edit_mode);
	}
}
