package ak.CookLoco.RFTB.rftb2.lib;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Changes the names other players see for a player, and puts them back.
 */
public class PlayerDisplayModifier {

	public PlayerDisplayModifier(Plugin plugin) {
	}

	/**
	 * Shows the online player by that name as name, in chat and in the player list. The skin is
	 * not applied.
	 */
	public void changeDisplay(String player, String skin, String name) {
		Player pl = Bukkit.getPlayerExact(player);
		if (pl == null) return;
		pl.setDisplayName(name);
		setListName(pl, name);
	}

	/**
	 * Gives the player back the own name.
	 */
	public void removeChanges(Player pl) {
		pl.setDisplayName(pl.getName());
		setListName(pl, pl.getName());
	}

	private void setListName(Player pl, String name) {
		try {
			pl.setPlayerListName(name);
		} catch (IllegalArgumentException e) {
			// The server refuses names longer than 16 or already in the list; chat still shows it.
		}
	}
}
