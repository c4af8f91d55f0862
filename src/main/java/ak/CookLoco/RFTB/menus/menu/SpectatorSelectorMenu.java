/*
 * Shows spectators a chest-style inventory with one player head for each non-spectating player in
 * a game. Each head is named after its player, in red with a bold BEAST prefix for the beast and
 * in green otherwise, and carries a lore line formatted with that player's health. The constructor
 * fills the inventory once and getInventory rebuilds it each time it is fetched.
 */
package ak.CookLoco.RFTB.menus.menu;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SpectatorSelectorMenu extends InventoryMenu {

	public Game game;

	public SpectatorSelectorMenu(Game mg) {
		this.name = "Player Selector";
		// Two rows fit up to 18 alive players; from 19 alive players on, three rows are used.
		this.size = 18 >= mg.getAlivePlayers() ? 18 : 27;
		this.inv = Bukkit.createInventory(null, size, name);
		this.game = mg;
		// Starts at -1 and is incremented before each use, so heads fill slots 0, 1, 2... with no
		// gap where a spectator is skipped.
		int index = -1;
		for (RFTBPlayer mpl : game.getRFTBPlayers()) {
			if (!mpl.isSpectating()) {
				index++;
				this.inv.setItem(
						index,
						ItemUtils.buildItem(Material.SKULL_ITEM, (short) 3,
								mpl.isBeast() ? "" + ChatColor.RED
										+ ChatColor.BOLD + "BEAST "
										+ ChatColor.RED
										+ mpl.getBukkitPlayer().getName()
										: ChatColor.GREEN
												+ mpl.getBukkitPlayer()
														.getName(),
								String.format(
										RFTB.getColoredMessage("menu.spectatorselectormenu.lore"),
										mpl.getBukkitPlayer().getHealth())));
			}
		}
	}

	@Override
	public Inventory getInventory() {
		// Rewrites the heads from slot 0 in the same order on every open, so the health shown in
		// the lore is current; slots of players no longer alive are emptied.
		this.inv.clear();
		int index = -1;
		for (RFTBPlayer mpl : game.getRFTBPlayers()) {
			if (!mpl.isSpectating()) {
				index++;
				this.inv.setItem(
						index,
						ItemUtils.buildItem(Material.SKULL_ITEM, (short) 3,
								mpl.isBeast() ? "" + ChatColor.RED + ChatColor.BOLD + "BEAST " + ChatColor.RED + mpl.getBukkitPlayer().getName() : ChatColor.GREEN + mpl.getBukkitPlayer().getName(),
								String.format(
										RFTB.getColoredMessage("menu.spectatorselectormenu.lore"),
										mpl.getBukkitPlayer().getHealth())));
			}
		}

		return this.inv;
	}

	@Override
	public void onItemClick(Player pl, ItemStack is) {
		// Any click reopens the stored inventory directly, without calling getInventory, so the
		// heads and health are not rebuilt by a click.
		pl.openInventory(inv);
	}
}
