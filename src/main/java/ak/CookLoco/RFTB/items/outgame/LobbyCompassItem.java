/*
 * Compass item whose click sends the player through BungeeUtil to the server named by the
 * Lobby_Server config entry, which is read fresh on every click.
 */
package ak.CookLoco.RFTB.items.outgame;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.BungeeUtil;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LobbyCompassItem extends OutgameItem {
	public void onClick(Player pl) {
		BungeeUtil.transferServer(pl, RFTB.getPlugin().getConfig().getString("Lobby_Server"));
	}
	public ItemStack getItem() {
		return ItemUtils.buildItem(Material.COMPASS, (short) 0, RFTB.getColoredMessage("outgame.lobbycompassitem.name"), RFTB.getColoredMessage("outgame.lobbycompassitem.lore"));
	}
}
