// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    void setArmorContents(ItemStack[] items);
    void setHelmet(ItemStack helmet);
    void setChestplate(ItemStack chestplate);
    void setLeggings(ItemStack leggings);
    void setBoots(ItemStack boots);
    ItemStack getItemInHand();
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
}
