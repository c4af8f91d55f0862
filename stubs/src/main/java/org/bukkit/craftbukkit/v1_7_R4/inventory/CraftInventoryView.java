// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public CraftInventoryView(HumanEntity player, Inventory top) { this.player = player; this.top = top; }
    public Inventory getTopInventory() { return top; }
    public HumanEntity getPlayer() { return player; }

    public ItemStack getItem(int slot) {
        boolean crafting = "container.crafting".equals(top.getTitle());
        if (slot < 0) return null;
        if (slot < top.getSize()) return top.getItem(slot);
        if (crafting && slot < 9) return ((CraftInventoryPlayer) player.getInventory()).getArmorContents()[8 - slot];
        int n = slot - (crafting ? 9 : top.getSize());
        return n < 27 ? player.getInventory().getItem(n + 9) : n < 36 ? player.getInventory().getItem(n - 27) : null;
    }
}
