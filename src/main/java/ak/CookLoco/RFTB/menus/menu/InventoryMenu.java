package ak.CookLoco.RFTB.menus.menu;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Subclasses set name and size before creating inv. Bukkit chest sizes must be a multiple of 9.
 */
public abstract class InventoryMenu {
	
	String name;
	int size;
	
	public Inventory inv;
	
	/**
	 * Receives the clicked stack. Implementations match it against their own items and ignore
	 * anything else.
	 */
	public abstract void onItemClick(Player pl, ItemStack is);
	public abstract Inventory getInventory();
}
