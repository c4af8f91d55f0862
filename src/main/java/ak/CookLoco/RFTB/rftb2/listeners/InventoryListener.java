/*
 * Restricts inventory use. Spectators may open only the "Player Selector". A click there teleports
 * the clicker to the player named on the clicked item. Clicks in plugin menus are cancelled and
 * passed to the matching InventoryMenus entry. Non-op players outside a game have every click
 * cancelled, but handling still goes on to the checks below.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.menus.InventoryMenus;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {

	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent e) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(e.getPlayer().getName());

		// The title test ignores case; any other inventory a spectator opens is refused with a
		// message.
		if (mpl.isSpectating() && !e.getInventory().getTitle().equalsIgnoreCase("Player Selector")) {
			mpl.getBukkitPlayer().sendMessage(RFTB.getColoredMessage("game.listener.inventory.open"));
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player pl = (Player) e.getWhoClicked();
		String title = e.getInventory().getTitle();

		if (!pl.isOp() && RFTB.getRFTBPlayer(pl.getName()).getGame() == null) {
			e.setCancelled(true);
			e.setResult(Event.Result.DENY);
			pl.updateInventory();
		}

		if (e.getInventory().getTitle().equalsIgnoreCase("Player Selector")) {
			ItemStack is = e.getCurrentItem();
			e.setCancelled(true);
			e.setResult(Event.Result.DENY);

			if (is != null) {
				// Colour codes and the "BEAST " marker are removed so the label can match an
				// online player's name, e.g. a label "BEAST Steve" gives "Steve". An item without
				// a display name gives null and ends in the invalid-player message.
				String playerName = is.hasItemMeta() && is.getItemMeta().hasDisplayName()
						? ChatColor.stripColor(is.getItemMeta().getDisplayName()).replace("BEAST ", "") : null;
						if (playerName != null && Bukkit.getPlayer(playerName) != null) {
							pl.teleport(Bukkit.getPlayer(playerName));
							pl.sendMessage(ChatColor.GREEN + "Spectating " + playerName + "!");
						} else {
							pl.sendMessage(ChatColor.RED + "Invalid player!");
						}
						pl.closeInventory();
			}
		}

		// Returns early for the player's own inventory view and for empty slots, so the menu
		// lookup below only sees real items.
		if (title.equalsIgnoreCase("container.crafting")) {
			return;
		}

		if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
			return;
		}

		for (InventoryMenus ims : InventoryMenus.values()) {
			// Menus are matched by comparing their inventory name with the clicked title, ignoring
			// case; every matching entry cancels the click and receives the item.
			if (ims.getInventoryMenu().getInventory().getName().equalsIgnoreCase(title)) {
				e.setCancelled(true);
				e.setResult(Event.Result.DENY);
				ims.getInventoryMenu().onItemClick(pl, e.getCurrentItem());
			}
		}
	}

}
