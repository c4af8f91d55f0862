// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event.Result;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final SlotType slotType;
    private final int rawSlot;
    /**
     * Stored with no isRightClick() or isShiftClick() getters, unlike Bukkit.
     */
    private final boolean right, shift;
    private Result result = Result.DEFAULT;

    public InventoryClickEvent(InventoryView what, SlotType type, int slot, boolean right, boolean shift) { super(what); slotType = type; rawSlot = slot; this.right = right; this.shift = shift; }
    public final HumanEntity getWhoClicked() { return transaction.getPlayer(); }
    public ItemStack getCurrentItem() { return slotType == SlotType.OUTSIDE ? null : transaction.getItem(rawSlot); }
    public void setResult(Result newResult) { result = newResult; }
    public boolean isCancelled() { return result == Result.DENY; }
    public void setCancelled(boolean toCancel) { result = toCancel ? Result.DENY : Result.ALLOW; }
    public HandlerList getHandlers() { return handlers; }
}
