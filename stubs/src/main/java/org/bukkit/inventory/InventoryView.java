// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
    public abstract HumanEntity getPlayer();
    public abstract ItemStack getItem(int slot);
    public String getTitle() { return getTopInventory().getTitle(); }
}
