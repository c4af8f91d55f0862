// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import net.minecraft.server.v1_7_R4.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
    private NBTTagCompound tag;

    private CraftItemStack(ItemStack item, NBTTagCompound tag) { super(item.getType(), item.getAmount(), item.getDurability()); setItemMeta(item.getItemMeta()); this.tag = tag; }
    public static net.minecraft.server.v1_7_R4.ItemStack asNMSCopy(ItemStack original) {
        if (original == null || original.getType() == Material.AIR) return null;
        net.minecraft.server.v1_7_R4.ItemStack stack = new net.minecraft.server.v1_7_R4.ItemStack(original.clone());
        if (original instanceof CraftItemStack && ((CraftItemStack) original).tag != null) stack.setTag((NBTTagCompound) ((CraftItemStack) original).tag.clone());
        return stack;
    }
    /**
     * Builds a new stack from the handle's item instead of wrapping it, so later changes to amount
     * or type do not reach the NMS stack, unlike the server's mirror.
     */
    public static CraftItemStack asCraftMirror(net.minecraft.server.v1_7_R4.ItemStack original) { return original == null ? new CraftItemStack(new ItemStack(Material.AIR, 0), null) : new CraftItemStack(original.item, original.getTag()); }
    public static CraftItemStack asCraftCopy(ItemStack original) { return original instanceof CraftItemStack ? ((CraftItemStack) original).clone() : new CraftItemStack(original, null); }
    public boolean glows() { return tag != null && tag.hasKey("ench"); }
    @Override public CraftItemStack clone() { CraftItemStack s = (CraftItemStack) super.clone(); if (tag != null) s.tag = (NBTTagCompound) tag.clone(); return s; }
}
