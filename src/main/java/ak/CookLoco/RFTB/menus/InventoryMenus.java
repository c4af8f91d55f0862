/*
 * Registry of the shared menus: each constant creates its menu once and builds that menu's
 * inventory right away by calling getInventory(), keeping the result in inv.
 */
package ak.CookLoco.RFTB.menus;

import ak.CookLoco.RFTB.menus.menu.BeastShopMenu;
import ak.CookLoco.RFTB.menus.menu.InventoryMenu;
import ak.CookLoco.RFTB.menus.menu.MapSelectMenu;
import ak.CookLoco.RFTB.menus.menu.RunnerShopMenu;

import org.bukkit.inventory.Inventory;

public enum InventoryMenus {
	BEAST_SHOP(new BeastShopMenu()),
	RUNNER_SHOP(new RunnerShopMenu()),
	MAP_SELECTOR(new MapSelectMenu());
	
	InventoryMenu inventoryMenu = null;
	Inventory inv = null;
	
	private InventoryMenus(InventoryMenu menu){
		this.inventoryMenu = menu;
		this.inv = menu.getInventory();
	}
	
	public InventoryMenu getInventoryMenu(){
		return inventoryMenu;
	}
}
