/*
 * Registry of spectator items; each icon is built once at enum load and reused.
 */
package ak.CookLoco.RFTB.items.spectator;

import org.bukkit.inventory.ItemStack;

public enum SpectatorItems {
	SPECTATOR_SELECTOR(new SpectatorSelectorItem()),
	LEAVE_SERVER(new LeaveServerItem());
	
	ItemStack itemStack;
	SpectatorItem spectatorItem;
	
	private SpectatorItems(SpectatorItem item) {
		this.spectatorItem = item;
		this.itemStack = item.getItem();
	}
	
	public ItemStack getItem() {
		return itemStack;
	}
	
	public SpectatorItem getSpectatorItem() {
		return spectatorItem;
	}
	
	/**
	 * Returns the icon's display name, or null when the icon, its meta or its name is missing.
	 */
	public String getItemName() {
		return (itemStack == null || !itemStack.hasItemMeta() || !itemStack.getItemMeta().hasDisplayName()) ? null : itemStack.getItemMeta().getDisplayName();
	}
}
