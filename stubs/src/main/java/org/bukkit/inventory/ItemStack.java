// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private CraftMetaItem meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
    public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; durability = damage; }
    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setDurability(short durability) { this.durability = durability; }
    public short getDurability() { return durability; }
    public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }
    /**
     * With no stored meta, any non-air type gets a plain CraftMetaItem here, where Bukkit gives
     * meta matching the material, such as BookMeta for books.
     */
    public ItemMeta getItemMeta() { return meta != null ? meta.clone() : type == Material.AIR ? null : new CraftMetaItem(); }
    /**
     * Always returns true here; Bukkit returns false when the meta does not fit the item's
     * material.
     */
    public boolean setItemMeta(ItemMeta itemMeta) { meta = itemMeta == null ? null : ((CraftMetaItem) itemMeta).clone(); return true; }

    public boolean isSimilar(ItemStack s) {
        return s == this || s != null && s.type == type && s.durability == durability && hasItemMeta() == s.hasItemMeta() && (!hasItemMeta() || meta.equals(s.meta));
    }

    @Override public boolean equals(Object o) { return o == this || o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o); }
    @Override public int hashCode() { return ((31 + type.getId()) * 31 + amount) * 31 * 31 + (durability & 0xffff) * 31 + (hasItemMeta() ? meta.hashCode() : 0); }

    @Override public ItemStack clone() {
        try { ItemStack s = (ItemStack) super.clone(); if (meta != null) s.meta = meta.clone(); return s; } catch (CloneNotSupportedException e) { throw new Error(e); }
    }
}
