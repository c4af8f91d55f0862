/*
 * Checks the lobby map selector opened from hotbar slot 5: its icon for each arena, joining
 * through an icon, refusals for full or started games, spectating with permission, and the head
 * that returns a player to the lobby. Arenas are laid out before start(), and players join through
 * ShopTest's join helper, imported statically.
 */
package ak.CookLoco.RFTB;

import static ak.CookLoco.RFTB.ShopTest.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.rftb2.RFTB;

/** The map selector (empty map, hotbar slot 5): one icon a game, joining, refusals, spectating, the head. */
public class ShopMapSelectorTest extends ServerTest {

	@BeforeClass
	public static void setUp() {
		folder();
		arena("open", 6);
		arena("small", 2);
		start();
	}

	/** Opens the selector and returns the slot of the map's icon. */
	static int open(String name, String map) {
		run("hold " + name + " 5", "use " + name + " right");
		Inventory inv = player(name).getOpenInventory().getTopInventory();
		// Matches the icon whose display name is red followed by the map name; if none matches,
		// the test fails with an AssertionError.
		for (int i = 0; i < inv.getSize(); i++)
			if (inv.getItem(i) != null && inv.getItem(i).getItemMeta().getDisplayName().equals(ChatColor.RED + map)) return i;
		throw new AssertionError(map);
	}

	static void at(String name, String world, double x) {
		Location l = player(name).getLocation();
		assertEquals(world, l.getWorld().getName());
		assertEquals(x, l.getX(), 0.01);
	}

	@Test
	public void selectorShowsEachGameJoinsItsPregameSpawnAndHeadGoesToLobby() {
		join("Alice", 0);
		int slot = open("Alice", "open");
		ItemStack icon = player("Alice").getOpenInventory().getTopInventory().getItem(slot);
		assertEquals(Material.CARPET, icon.getType());
		// The second lore line is players / capacity: 0 / 6 before anyone joins, and 1 / 6 after
		// Alice joins.
		assertEquals(Arrays.asList(RFTB.getColoredMessage("game.status.match.pregame"), "\u00a770 / 6"), icon.getItemMeta().getLore());
		assertEquals(Material.SKULL_ITEM, player("Alice").getOpenInventory().getTopInventory().getItem(17).getType());
		run("click Alice " + slot);
		at("Alice", "world_open", 0.5);
		open("Alice", "open");
		assertEquals("\u00a771 / 6", player("Alice").getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore().get(1));
		run("click Alice 17");
		assertEquals(Bukkit.getWorlds().get(0).getSpawnLocation(), player("Alice").getLocation());
	}

	@Test
	public void fullGameRefusesAndStartedGameTakesSpectatorsWithPermission() {
		join("Bob", 0);
		join("Carol", 0);
		join("Dave", 0);
		// Bob and Carol fill the 2-player arena, and 25 ticks let it be set up before Dave tries.
		run("click Bob " + open("Bob", "small"), "click Carol " + open("Carol", "small"), "tick 25");
		String out = run("click Dave " + open("Dave", "small"));
		assertTrue(out, out.contains(msg("menu.mapselect.mapfull", "small")));
		out = run("perm Dave rftb.vip.arena.full", "click Dave " + open("Dave", "small"));
		assertTrue(out, out.contains(msg("menu.mapselect.cannot.join")));
		at("Dave", "world", 0.5);
		// 700 ticks pass the runner countdown, so the game counts as started. Only the progress
		// permission then lets Dave in, as a spectator at the runner spawn.
		out = run("tick 700", "click Dave " + open("Dave", "small"));
		assertTrue(out, out.contains(msg("menu.mapselect.staredmap", "small")));
		at("Dave", "world", 0.5);
		run("perm Dave rftb.vip.arena.progress", "click Dave " + open("Dave", "small"));
		at("Dave", "world_small", 10.5);
		assertTrue(RFTB.getRFTBPlayer("Dave").isSpectating());
	}
}
