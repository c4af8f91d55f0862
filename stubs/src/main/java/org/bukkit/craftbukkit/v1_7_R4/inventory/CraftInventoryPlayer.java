// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private int held;

    public CraftInventoryPlayer(HumanEntity player) { super(player, 40, "container.inventory"); }
    @Override public int getSize() { return 36; }
    public ItemStack[] getArmorContents() { ItemStack[] a = new ItemStack[4]; System.arraycopy(items, 36, a, 0, 4); return a; }
    public void setArmorContents(ItemStack[] armor) { for (int i = 0; i < armor.length && i < 4; i++) setItem(36 + i, armor[i]); }
    public void setHelmet(ItemStack helmet) { setItem(39, helmet); }
    public void setChestplate(ItemStack chestplate) { setItem(38, chestplate); }
    public void setLeggings(ItemStack leggings) { setItem(37, leggings); }
    public void setBoots(ItemStack boots) { setItem(36, boots); }
    public ItemStack getItemInHand() { return items[held] != null ? items[held] : CraftItemStack.asCraftMirror(null); }
    public void setItemInHand(ItemStack stack) { setItem(held, stack); }
    public int getHeldItemSlot() { return held; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        held = slot;
    }
}
