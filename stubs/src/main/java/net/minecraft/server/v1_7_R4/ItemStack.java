// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public final class ItemStack {
    public final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    /**
     * The real class has no constructor taking a Bukkit item.
     */
    public ItemStack(org.bukkit.inventory.ItemStack item) { this.item = item; }
    public boolean hasTag() { return tag != null; }
    public NBTTagCompound getTag() { return tag; }
    public void setTag(NBTTagCompound nbttagcompound) { tag = nbttagcompound; }
}
