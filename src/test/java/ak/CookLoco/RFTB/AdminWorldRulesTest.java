/*
 * Checks the plugin's world rules. Outside a round only an operator can place or break blocks.
 * Liquids do not flow and blocks do not spread. Rain, thunder and lightning are cancelled.
 * Explosions break nothing unless a round runs, and inside a round the broken blocks come back
 * later. All tests share one server, started once in setUp, with an op and a plain player who both
 * hold hotbar slot 3.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.game.Games;

/** Block and world rules: building, liquids and spreading, weather, explosions. */
public class AdminWorldRulesTest extends ServerTest {

	@BeforeClass
	public static void setUp() {
		folder();
		arena("forest", 6);
		start();
		// Both players hold slot 3, so a test can put a block there and place it with the held
		// item.
		run("join Op op", "join Ned", "tick 20", "hold Op 3", "hold Ned 3");
	}

	static Material at(String world, int x, int y, int z) {
		return Bukkit.getWorld(world).getBlockAt(x, y, z).getType();
	}

	@Test
	public void outsideARoundOnlyOpsPlaceOrBreak() {
		player("Ned").getInventory().setItem(3, new ItemStack(Material.WOOL));
		player("Op").getInventory().setItem(3, new ItemStack(Material.WOOL));
		// The non-op's break and place are both refused, so the stone stays and the spot next to
		// it stays air.
		run("block world 1 64 1 stone", "break Ned 1 64 1", "place Ned 2 64 1");
		assertEquals(Material.STONE, at("world", 1, 64, 1));
		assertEquals(Material.AIR, at("world", 2, 64, 1));
		run("break Op 1 64 1", "place Op 2 64 1");
		assertEquals(Material.AIR, at("world", 1, 64, 1));
		assertEquals(Material.WOOL, at("world", 2, 64, 1));
	}

	@Test
	public void liquidsDoNotFlowAndBlocksDoNotSpread() {
		run("block world 5 64 5 lava", "flow world 5 64 5 north", "block world 5 64 9 red_mushroom", "spread world 5 64 9 east");
		assertEquals(Material.AIR, at("world", 5, 64, 4));
		assertEquals(Material.AIR, at("world", 6, 64, 9));
	}

	@Test
	public void rainThunderAndLightningAreCancelled() {
		String out = run("weather world rain", "weather world thunder", "weather world lightning 3 64 3");
		World w = Bukkit.getWorld("world");
		assertFalse(w.hasStorm());
		assertFalse(w.isThundering());
		assertTrue(out, out.contains("lightning at world 3 64 3 cancelled"));
	}

	@Test
	public void explosionsBreakNothingOutsideARoundAndHealInsideOne() {
		// Outside a round neither the arena world nor the lobby world loses its stone to an
		// explosion.
		run("block world_forest 0 64 0 stone", "block world_forest 1 64 0 stone_plate", "block world 0 64 0 stone",
				"explode world_forest 0 64 0", "explode world 0 64 0");
		assertEquals(Material.STONE, at("world_forest", 0, 64, 0));
		assertEquals(Material.STONE, at("world", 0, 64, 0));
		// Marking the round started is what lets the next explosion break blocks; the finally
		// clears it so the other tests here still see no round.
		Games.getGame("forest").setGameStarted(true);
		try {
			// After 199 ticks the stone is still gone; one more tick (200 in all) brings it back,
			// while the pressure plate beside it is not restored.
			run("explode world_forest 0 64 0", "tick 199");
			assertEquals(Material.AIR, at("world_forest", 0, 64, 0));
			assertEquals(Material.AIR, at("world_forest", 1, 64, 0));
			run("tick");
			assertEquals(Material.STONE, at("world_forest", 0, 64, 0));
			assertEquals(Material.AIR, at("world_forest", 1, 64, 0));
		} finally {
			Games.getGame("forest").setGameStarted(false);
		}
	}
}
