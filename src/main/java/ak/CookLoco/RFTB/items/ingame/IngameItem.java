/*
 * Base for in-game items: a click action plus the stack to give.
 */
package ak.CookLoco.RFTB.items.ingame;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class IngameItem {
    public abstract void onClick(Player pl);
    public abstract ItemStack getItem(); 
}
