/*
 * Hotbar item for spectators that either moves the player to the lobby server named in config or
 * teleports them to the first loaded world's spawn.
 */
package ak.CookLoco.RFTB.items.spectator;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.BungeeUtil;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LeaveServerItem extends SpectatorItem{

	@Override
	public void onClick(Player pl) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());

		// Transfer only when the player has no game and stands in a world named "world", ignoring
		// case; otherwise teleport.
		if(mpl.getGame() == null && mpl.getBukkitPlayer().getWorld().getName().equalsIgnoreCase("world"))
			BungeeUtil.transferServer(pl, RFTB.getPlugin().getConfig().getString("Lobby_Server"));
		else
			pl.teleport(RFTB.getPlugin().getServer().getWorlds().get(0).getSpawnLocation());
	}

	@Override
	public ItemStack getItem() {
		return ItemUtils.buildItem(Material.NETHER_STAR, (short)0, RFTB.getColoredMessage("spectator.leaveserveritem.name"), RFTB.getColoredMessage("spectator.leaveserveritem.lore"));
	}

}
