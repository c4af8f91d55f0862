/*
 * Base for out-of-game items: a click action plus the stack to show.
 */
package ak.CookLoco.RFTB.items.outgame;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class OutgameItem {
	public abstract void onClick(Player pl);
	public abstract ItemStack getItem();
}
