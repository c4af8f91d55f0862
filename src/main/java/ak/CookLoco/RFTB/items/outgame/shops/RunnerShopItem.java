/*
 * Outgame feather item whose name and lore come from the shop.runnershopitem message keys;
 * clicking it opens the runner shop menu.
 */
package ak.CookLoco.RFTB.items.outgame.shops;

import ak.CookLoco.RFTB.items.outgame.OutgameItem;
import ak.CookLoco.RFTB.menus.menu.RunnerShopMenu;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RunnerShopItem extends OutgameItem {
	@Override
	public ItemStack getItem() {
		return ItemUtils.buildItem(Material.FEATHER, (short)0, RFTB.getColoredMessage("shop.runnershopitem.name"), RFTB.getColoredMessage("shop.runnershopitem.lore"));
	}

	@Override
	public void onClick(Player pl) {
		// Each click creates a fresh RunnerShopMenu and opens the inventory it builds for this
		// player.
		pl.openInventory(new RunnerShopMenu().getInventory(pl));
	}
}
