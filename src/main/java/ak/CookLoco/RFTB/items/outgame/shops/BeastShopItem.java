/*
 * Outgame item shown as a skull with data value 1, whose name and lore come from the beastshopitem
 * message keys; clicking it opens the beast shop menu for that player.
 */
package ak.CookLoco.RFTB.items.outgame.shops;

import ak.CookLoco.RFTB.items.outgame.OutgameItem;
import ak.CookLoco.RFTB.menus.menu.BeastShopMenu;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BeastShopItem extends OutgameItem {
	@Override
	public ItemStack getItem() {
		return ItemUtils.buildItem(Material.SKULL_ITEM, (short)1, RFTB.getColoredMessage("shop.beastshopitem.name"), RFTB.getColoredMessage("shop.beastshopitem.lore"));
	}

	@Override
	public void onClick(Player pl) {
		// A new BeastShopMenu is built on every click and asked for this player's inventory.
		pl.openInventory(new BeastShopMenu().getInventory(pl));
	}
}
