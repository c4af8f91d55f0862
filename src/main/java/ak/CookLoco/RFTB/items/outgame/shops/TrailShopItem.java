/*
 * Outgame seeds item for the trail shop; unlike the other shop items, clicking it opens no menu
 * and only sends the player the trailshop onclick message.
 */
package ak.CookLoco.RFTB.items.outgame.shops;

import ak.CookLoco.RFTB.items.outgame.OutgameItem;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TrailShopItem extends OutgameItem {
	@Override
	public ItemStack getItem() {
		return ItemUtils.buildItem(Material.SEEDS, (short)0, RFTB.getColoredMessage("shop.trailshopitem.name"), RFTB.getColoredMessage("shop.trailshopitem.lore"));
	}

	@Override
	public void onClick(Player pl) {
		pl.sendMessage(RFTB.getColoredMessage("items.outgame.trailshop.onclick"));
	}
}
