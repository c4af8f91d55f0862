/*
 * Exercises both lobby shops with the console lines a player would use: hold a hotbar item,
 * right-click it, click a menu slot. The results are read from the player record, the sidebar and
 * the menu items. setUp writes a row straight into the plugin's rftb table after start(), while
 * the database connection is open, so Ivy owns a skin before she ever joins. join and buy are also
 * imported by ShopMapSelectorTest.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.minecraft.server.v1_7_R4.ItemStack;

import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.items.BeastZapperItems;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItems;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.database.SQLConnectionThread;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

/** Runner shop (feather, hotbar slot 1) and beast shop (skull, slot 2), clicked as a player does. */
public class ShopTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		folder();
		arena("forest", 2);
		start();
		// The skin is stored by its full two-word name; ownedSkinsLoadByWholeName expects it back
		// as the owned skin at menu slot 18.
		PreparedStatement pst = SQLConnectionThread.getConnection().prepareStatement("INSERT INTO rftb (username, beast_skins) VALUES (?, ?)");
		pst.setString(1, "Ivy");
		pst.setString(2, "Charged Creeper");
		pst.executeUpdate();
	}

	/** Joins the player (with the permissions given), sets the coins and lets the join finish. */
	static RFTBPlayer join(String name, int coins, String... perms) {
		// Permissions are appended only when some are given, so a bare join line carries no
		// trailing space.
		run("join " + name + (perms.length > 0 ? " " + String.join(" ", perms) : ""), "coins " + name + " " + coins, "tick 5");
		return RFTB.getRFTBPlayer(name);
	}

	/** Uses the lobby item in hotbar slot {@code item}, then clicks {@code slot} of the menu; returns what was printed. */
	static String buy(String name, int item, int slot) {
		return run("hold " + name + " " + item, "use " + name + " right", "click " + name + " " + slot);
	}

	static String sidebar(String name) {
		StringBuilder b = new StringBuilder();
		// Keeps only this player's sidebar lines and cuts the prefix: the name plus the 9
		// characters of " sidebar ".
		for (String l : run("show " + name).split("\n")) if (l.startsWith(name + " sidebar ")) b.append(l.substring(name.length() + 9)).append('\n');
		return b.toString();
	}

	static boolean owned(org.bukkit.inventory.ItemStack is) {
		ItemStack nms = CraftItemStack.asNMSCopy(is);
		// Owned means both the owned lore line and an ench tag on the NMS copy, the tag that gives
		// the item its enchanted glint.
		return is.getItemMeta().getLore().contains(RFTB.getColoredMessage("menu.beastmenu.owned")) && nms.hasTag() && nms.getTag().hasKey("ench");
	}

	@Test
	public void runnerShopChoosesEachKitAndShowsItOnTheSidebar() {
		RFTBPlayer mpl = join("Alice", 100, "rftb.vip.runner");
		for (RunnerItems ri : RunnerItems.values()) {
			// Each kit sits at the menu slot equal to its enum ordinal. rftb.vip.runner opens the
			// VIP kits, and choosing one takes no coins, so all 100 remain.
			String out = buy("Alice", 1, ri.ordinal());
			assertSame(ri.getRunnerItem(), mpl.getRunnerKit());
			assertTrue(out, out.contains(msg("menu.runnershop.selected.item", ri.getRunnerItem().getName())));
			assertTrue(sidebar("Alice").contains(" " + ri.getRunnerItem().getName().replaceAll("\u00a7.", "") + "\n"));
		}
		assertEquals(100, mpl.getCoins());
	}

	@Test
	public void runnerShopRefusesTooFewCoinsAndVipKitsWithoutPermission() {
		RFTBPlayer mpl = join("Bob", 10);
		// COBWEB costs 20, so 10 coins are too few. With 100 coins the grappling hook is still
		// refused without the VIP permission.
		String out = buy("Bob", 1, RunnerItems.COBWEB.ordinal());
		assertTrue(out, out.contains(msg("menu.runnershop.nomoney", 20, RunnerItems.COBWEB.getRunnerItem().getName())));
		run("coins Bob 100");
		out = buy("Bob", 1, RunnerItems.GRAPPLING_HOOK.ordinal());
		assertTrue(out, out.contains(msg("menu.runnershop.nonvip")));
		assertNull(mpl.getRunnerKit());
	}

	@Test
	public void kitsAndPassAreChargedWhenTheNextRoundIsSetUp() {
		RFTBPlayer carol = join("Carol", 100), dave = join("Dave", 200);
		buy("Carol", 1, RunnerItems.MINES.ordinal());
		// Dave buys the pass (53) and the beast kit (46), yet keeps all 200 coins until a round is
		// set up.
		buy("Dave", 2, 53);
		buy("Dave", 2, 46);
		assertEquals(200, dave.getCoins());
		assertEquals(100, carol.getCoins());
		// Both pick the arena at selector slot 0, and 25 ticks set up the full round. Dave holds
		// the pass and becomes beast, paying 80 + 10; Carol pays 40 for her kit.
		run("hold Carol 5", "use Carol right", "click Carol 0", "hold Dave 5", "use Dave right", "click Dave 0", "tick 25");
		assertEquals("Dave", carol.getGame().getBeast());
		assertEquals(200 - 80 - 10, dave.getCoins());
		assertEquals(100 - 40, carol.getCoins());
		assertTrue(player("Dave").getInventory().contains(org.bukkit.Material.POTION));
		assertTrue(player("Carol").getInventory().contains(org.bukkit.Material.STONE_PLATE));
	}

	@Test
	public void beastSkinIsBoughtOnceThenChosenFreeAndShownOwned() {
		RFTBPlayer mpl = join("Eve", 200);
		// The Creeper skin at slot 0 costs 150: 200 - 150 = 50.
		buy("Eve", 2, 0);
		assertEquals(50, mpl.getCoins());
		assertSame(BeastSkinItems.CREEPER.getBeastSkinItem(), mpl.getBeastSkin());
		assertTrue(sidebar("Eve").contains(" Creeper\n"));
		// With 0 coins, choosing the owned Creeper again still succeeds and costs nothing.
		run("coins Eve 0", "use Eve right");
		assertTrue(owned(player("Eve").getOpenInventory().getTopInventory().getItem(0)));
		assertFalse(owned(player("Eve").getOpenInventory().getTopInventory().getItem(1)));
		String out = run("click Eve 0");
		assertTrue(out, out.contains(msg("player.skin.set", "Creeper")));
		assertSame(BeastSkinItems.CREEPER.getBeastSkinItem(), mpl.getBeastSkin());
		assertEquals(0, mpl.getCoins());
	}

	@Test
	public void beastSkinRefusesTooFewCoinsAndVipOrTitanWithoutPermission() {
		RFTBPlayer mpl = join("Finn", 100);
		// Slots 0, 9 and 18 give the three refusals: price, VIP permission and titan permission.
		String out = buy("Finn", 2, 0) + buy("Finn", 2, 9) + buy("Finn", 2, 18);
		assertTrue(out, out.contains(msg("menu.beastmenu.beastskin", 150, "Creeper")));
		assertTrue(out, out.contains(msg("menu.beastmenu.beastskin.nonvip", "Blaze")));
		assertTrue(out, out.contains(msg("menu.beastmenu.beastskin.nontitan", "Charged Creeper")));
		assertNull(mpl.getBeastSkin());
		assertEquals(100, mpl.getCoins());
	}

	@Test
	public void longSkinNamesKeepTheWholeSidebar() {
		// Gus owns the skin at slot 15 at once, with 0 coins. After each of the slots 18 and 15
		// the sidebar shows the first 13 characters of the skin name, still ends with the server
		// line, and the menu is closed.
		RFTBPlayer mpl = join("Gus", 0, "rftb.vip.beast.1", "rftb.vip.beast.2");
		run("hold Gus 2", "use Gus right");
		assertTrue(owned(player("Gus").getOpenInventory().getTopInventory().getItem(15)));
		for (int slot : new int[] {18, 15}) {
			buy("Gus", 2, slot);
			String sb = sidebar("Gus");
			assertTrue(sb, sb.contains(" " + mpl.getBeastSkin().getName().substring(0, 13) + "\n"));
			assertTrue(sb, sb.endsWith(msg("scoreboard.serverip") + "\n"));
			assertEquals("container.crafting", player("Gus").getOpenInventory().getTitle());
		}
		assertSame(BeastSkinItems.WITHER_SKELETON.getBeastSkinItem(), mpl.getBeastSkin());
		buy("Gus", 2, 19);
		assertSame(BeastSkinItems.MAGMACUBE.getBeastSkinItem(), mpl.getBeastSkin());
	}

	@Test
	public void ownedSkinsLoadByWholeName() {
		join("Ivy", 0);
		run("hold Ivy 2", "use Ivy right");
		assertTrue(owned(player("Ivy").getOpenInventory().getTopInventory().getItem(18)));
		assertFalse(owned(player("Ivy").getOpenInventory().getTopInventory().getItem(0)));
	}

	@Test
	public void zapperOnlyNextTierWithCoinsAndSaved() throws Exception {
		RFTBPlayer mpl = join("Hal", 1000);
		// With no zapper, slot 38 is a tier too high and slot 36 is the one already held. Slot 37
		// buys the stone zapper for 200: 1000 - 200 = 800.
		String out = buy("Hal", 2, 38) + buy("Hal", 2, 36);
		assertTrue(out, out.contains(msg("menu.beastzapper.cannot.purchase")));
		assertTrue(out, out.contains(msg("menu.beastzapper.already.item")));
		buy("Hal", 2, 37);
		assertSame(BeastZapperItems.STONE_ZAPPER.getBeastZapperItem(), mpl.getBeastZapper());
		assertEquals(800, mpl.getCoins());
		run("coins Hal 100");
		// Holding stone, slot 36 is a lower tier and slot 38, the iron zapper at 600, costs more
		// than the 100 coins.
		out = buy("Hal", 2, 36) + buy("Hal", 2, 38);
		assertTrue(out, out.contains(msg("menu.beastzapper.better.item")));
		assertTrue(out, out.contains(msg("menu.beastzapper.nomoney", 600, "Iron Zapper")));
		assertSame(BeastZapperItems.STONE_ZAPPER.getBeastZapperItem(), mpl.getBeastZapper());
		// The quit saves the record, and the row holds the zapper as stone_hoe.
		run("tick 10", "quit Hal");
		PreparedStatement pst = SQLConnectionThread.getConnection().prepareStatement("SELECT beast_zapper FROM rftb WHERE username = ?");
		pst.setString(1, "Hal");
		ResultSet rs = pst.executeQuery();
		assertTrue(rs.next());
		assertEquals("stone_hoe", rs.getString(1));
	}

	@Test
	public void beastKitAndPassNeedCoinsAndPassIsHeldOnce() {
		RFTBPlayer mpl = join("Jo", 5);
		// With 5 coins, the kit (10) and the pass (80) are both refused.
		String out = buy("Jo", 2, 46) + buy("Jo", 2, 53);
		assertTrue(out, out.contains(msg("menu.beastmenu.beastkit", 10)));
		assertTrue(out, out.contains(msg("menu.beastmenu.beastpass", 80)));
		assertFalse(mpl.hasBeastPass());
		run("coins Jo 80");
		// At 80 coins the kit puts the speed potion in inventory slot 35. The pass is held only
		// once, and nothing is charged, so the balance stays 80.
		buy("Jo", 2, 46);
		org.bukkit.inventory.ItemStack potion = player("Jo").getInventory().getItem(35);
		assertEquals(RFTB.getColoredMessage("menu.speedpotion.title"), potion.getItemMeta().getDisplayName());
		assertEquals(2, potion.getItemMeta().getLore().size());
		out = buy("Jo", 2, 53);
		assertTrue(out, out.contains(msg("player.beastpass.equipped")));
		assertTrue(mpl.hasBeastPass());
		out = buy("Jo", 2, 53);
		assertTrue(out, out.contains(msg("menu.beastmenu.beastpass.duplicatepass")));
		assertEquals(80, mpl.getCoins());
	}
}
