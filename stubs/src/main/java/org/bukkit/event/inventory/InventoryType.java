// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.inventory;

public enum InventoryType {
    ;

    public enum SlotType { CONTAINER, OUTSIDE }
}
