/*
 * Base type for spectator hotbar items: each supplies its icon and click action.
 */
package ak.CookLoco.RFTB.items.spectator;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class SpectatorItem {
	public abstract void onClick(Player pl);
	public abstract ItemStack getItem();
}
