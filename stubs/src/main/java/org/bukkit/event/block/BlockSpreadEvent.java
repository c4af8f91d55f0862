// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockSpreadEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;
    /**
     * No getSource() or getNewState() here, unlike Bukkit.
     */
    private final Block source;
    private final BlockState newState;

    public BlockSpreadEvent(Block block, Block source, BlockState newState) { super(block); this.source = source; this.newState = newState; }
    public HandlerList getHandlers() { return handlers; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
