/*
 * Checks what the in-round items do when no started round lets them take effect. Lou never enters
 * an arena, and the other two enter the desert arena, whose countdown runs but whose round has not
 * started. The zapper and reset wand only send messages, and checkpoints, mines and webs cannot be
 * placed. The grappling hook and portal gun only answer.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import org.bukkit.Material;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.items.BeastZapperItems;
import ak.CookLoco.RFTB.items.beastkits.BeastKitItems;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

/** The in-round items used in the lobby (Lou) and in a round whose runner countdown runs. */
public class RoundItemBeforeStartTest extends ServerTest {
	static String beast, runner;

	@BeforeClass
	public static void setUp() {
		folder();
		arena("desert", 2);
		start();
		run("join Dan", "join Eli", "join Lou", "tick 40", "tp Dan world_desert 0.5 64 0.5", "tp Eli world_desert 0.5 64 0.5");
		// Polls in 20-tick steps, at most 20 times, until Dan is in a game. It then reads which
		// player was made the beast, since the plugin picks the roles.
		for (int k = 0; k < 20 && RFTB.getRFTBPlayer("Dan").getGame() == null; k++) run("tick 20");
		beast = RFTB.getRFTBPlayer("Dan").isBeast() ? "Dan" : "Eli";
		runner = beast.equals("Dan") ? "Eli" : "Dan";
		// Every test here depends on the round still waiting to start.
		assertFalse(RFTB.getRFTBPlayer(runner).getGame().hasGameStarted());
	}

	static String said(String p, String key) { return p + ": " + msg(key); }

	/**
	 * Puts the stack in hotbar slot 7 and selects it before running the lines, so a test can hand
	 * out an item without touching the kit slots.
	 */
	static String use(String p, org.bukkit.inventory.ItemStack is, String... lines) {
		player(p).getInventory().setItem(7, is);
		run("hold " + p + " 7");
		return run(lines);
	}

	@Test
	public void zapperGivesOnlyHintsAndResetWandOnlyAMessage() {
		// In the lobby the zapper only sends its two hints, launches nothing and is not used up.
		String out = use("Lou", BeastZapperItems.WOOD_ZAPPER.getBeastZapperItem().getItem(), "use Lou right", "land Lou 0 64 0");
		assertTrue(out, out.contains(said("Lou", "game.listener.player.zapper")) && out.contains(said("Lou", "game.listener.player.shoot")));
		assertTrue(out, out.contains("Lou has no projectile in flight"));
		assertEquals(Material.WOOD_HOE, player("Lou").getItemInHand().getType());
		out = use(beast, BeastZapperItems.WOOD_ZAPPER.getBeastZapperItem().getItem(), "use " + beast + " right");
		assertTrue(out, out.contains(said(beast, "game.listener.player.zapper")));
		// The reset wand only says it cannot be used; its durability is still 2, one more than
		// after a real throw in RoundItemTest.
		out = use("Lou", ItemUtils.removePrice(BeastKitItems.RESET_WAND.getBeastKitItem().getItem().clone()), "use Lou right", "land Lou 0 64 0");
		assertTrue(out, out.contains(said("Lou", "menu.resetwand.cannot.use")) && out.contains("Lou has no projectile in flight"));
		assertEquals(2, player("Lou").getItemInHand().getDurability());
	}

	@Test
	public void checkpointMinesAndWebsAreRefusedBeforeTheStart() {
		// Slot 0 holds the checkpoint beacon. Placing it before the start is refused with a
		// message, stores no checkpoint and leaves the beacon in hand.
		String out = run("hold " + runner + " 0", "place " + runner + " 3 64 3");
		assertTrue(out, out.contains(said(runner, "items.ingame.checkpoint.rightclick.place")));
		assertNull(RFTB.getRFTBPlayer(runner).getCheckpoint());
		assertEquals(Material.BEACON, player(runner).getItemInHand().getType());
		out = use(runner, ItemUtils.removePrice(RunnerItems.MINES.getItem().clone()), "place " + runner + " 4 64 4");
		assertTrue(out, out.contains(said(runner, "game.listener.blocklistener.cannot.place")));
		assertEquals(Material.AIR, player(runner).getWorld().getBlockAt(4, 64, 4).getType());
		out = use(runner, ItemUtils.removePrice(RunnerItems.COBWEB.getItem().clone()), "place " + runner + " 5 64 5");
		assertTrue(out, out.contains(said(runner, "game.listener.blocklistener.cannot.place")));
		// In the lobby a mine placement is cancelled and no block appears.
		out = use("Lou", ItemUtils.removePrice(RunnerItems.MINES.getItem().clone()), "place Lou 4 64 4");
		assertTrue(out, out.contains("cancelled"));
		assertEquals(Material.AIR, player("Lou").getWorld().getBlockAt(4, 64, 4).getType());
	}

	@Test
	public void grapplingHookAndPortalGunOnlyAnswerBeforeTheStart() {
		// The hook landing in the ground neither sets the grappling_hook metadata nor pulls the
		// player.
		use(runner, ItemUtils.removePrice(RunnerItems.GRAPPLING_HOOK.getItem().clone()), "fish " + runner + " FISHING", "fish " + runner + " IN_GROUND 0 70 10");
		assertFalse(player(runner).hasMetadata("grappling_hook"));
		assertEquals(0, player(runner).getVelocity().getY(), 0);
		String out = use(runner, ItemUtils.removePrice(RunnerItems.PORTAL_GUN.getItem().clone()), "use " + runner + " right");
		assertTrue(out, out.contains(said(runner, "items.outgame.runneritems.onuse")));
		// The portal gun answers with a message and places no portal.
		assertEquals(0, RFTB.portal_gun_map.getPortalCount(runner));
	}
}
