// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final String title;

    /**
     * The holder argument is not kept here, while the server's inventory keeps its holder and
     * returns it from getHolder.
     */
    public CraftInventory(InventoryHolder holder, int size, String title) { items = new ItemStack[size]; this.title = title; }
    public int getSize() { return items.length; }
    public String getName() { return title; }
    public String getTitle() { return title; }
    public ItemStack getItem(int index) { return items[index]; }
    // A material with no item form (max stack 0: AIR, LAVA) leaves the slot empty, as on the server.
    public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType().getMaxStackSize() == 0 ? null : CraftItemStack.asCraftCopy(item); }
    public ItemStack[] getContents() { ItemStack[] c = new ItemStack[getSize()]; System.arraycopy(items, 0, c, 0, c.length); return c; }

    public void setContents(ItemStack[] contents) {
        if (contents.length > getSize()) throw new IllegalArgumentException("Invalid inventory size; expected " + getSize() + " or less");
        for (int i = 0; i < getSize(); i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < add.length; i++) {
            int n = add[i].getAmount(), max = Math.min(64, add[i].getType().getMaxStackSize());
            for (int s = 0; s < getSize() && n > 0; s++) {
                ItemStack c = items[s];
                if (c != null && c.isSimilar(add[i]) && c.getAmount() < max) { int k = Math.min(n, max - c.getAmount()); c.setAmount(c.getAmount() + k); n -= k; }
            }
            for (int s = 0; s < getSize() && n > 0; s++) if (items[s] == null) { int k = Math.min(n, max); setItem(s, add[i]); items[s].setAmount(k); n -= k; }
            if (n > 0) { ItemStack c = add[i].clone(); c.setAmount(n); left.put(i, c); }
        }
        return left;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < remove.length; i++) {
            int n = remove[i].getAmount();
            for (int s = 0; s < getSize() && n > 0; s++) {
                ItemStack c = items[s];
                if (c == null || !c.isSimilar(remove[i])) continue;
                int k = Math.min(n, c.getAmount());
                if (k == c.getAmount()) items[s] = null; else c.setAmount(c.getAmount() - k);
                n -= k;
            }
            if (n > 0) { ItemStack c = remove[i].clone(); c.setAmount(n); left.put(i, c); }
        }
        return left;
    }

    public boolean contains(Material material) { for (int s = 0; s < getSize(); s++) if (items[s] != null && items[s].getType() == material) return true; return false; }
    public boolean contains(ItemStack item) { for (int s = 0; s < getSize(); s++) if (item != null && item.equals(items[s])) return true; return false; }
    public int firstEmpty() { for (int s = 0; s < getSize(); s++) if (items[s] == null) return s; return -1; }
    public void remove(Material material) { for (int s = 0; s < getSize(); s++) if (items[s] != null && items[s].getType() == material) items[s] = null; }
    public void clear() { for (int s = 0; s < getSize(); s++) items[s] = null; }
}
