/*
 * Empty-map item whose click opens the map selection menu; a new MapSelectMenu and inventory are
 * created on every click rather than shared.
 */
package ak.CookLoco.RFTB.items.outgame;

import ak.CookLoco.RFTB.menus.menu.MapSelectMenu;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MapSelectorItem extends OutgameItem {
	public ItemStack getItem() {
		return ItemUtils.buildItem(Material.EMPTY_MAP, (short) 0, RFTB.getColoredMessage("outgame.mapselectoritem.name"), RFTB.getColoredMessage("outgame.mapselectoritem.lore"));
	}
	public void onClick(Player pl) {
		pl.openInventory(new MapSelectMenu().getInventory());
	}
}
