// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockFromToEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;
    /**
     * No getToBlock() getter reads this, unlike Bukkit.
     */
    protected Block to;

    public BlockFromToEvent(Block block, Block toBlock) { super(block); to = toBlock; }
    public HandlerList getHandlers() { return handlers; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
