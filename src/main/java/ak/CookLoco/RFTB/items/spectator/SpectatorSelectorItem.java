package ak.CookLoco.RFTB.items.spectator;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.menus.menu.SpectatorSelectorMenu;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SpectatorSelectorItem extends SpectatorItem {

	@Override
	public ItemStack getItem() {
		return ItemUtils.buildItem(Material.WATCH, (short)0, RFTB.getColoredMessage("spectator.spectatorselectoritem.name"));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(Player pl) {
		// The game id is the text between the first and second underscore of the world name, e.g.
		// "rftb_arena1" gives "arena1". A world with no underscore counts as being in no game.
		Game mg = pl.getWorld().getName().contains("_") ? Games.getGame(pl.getWorld().getName().split("_")[1]) : null;
        
        // The spectator menu is built fresh for each click, so it shows the game's current state.
        if(mg != null)
        	pl.openInventory(new SpectatorSelectorMenu(mg).getInventory());
        else
        	pl.sendMessage(RFTB.getColoredMessage("items.outgame.spectator.onclick"));
	}

}
