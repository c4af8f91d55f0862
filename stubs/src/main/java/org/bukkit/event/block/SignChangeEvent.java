// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class SignChangeEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;
    private final Player player;
    private final String[] lines;

    public SignChangeEvent(Block theBlock, Player thePlayer, String[] theLines) { super(theBlock); player = thePlayer; lines = theLines; }
    public Player getPlayer() { return player; }
    /**
     * Read-only here: Bukkit also offers getLines() and setLine().
     */
    public String getLine(int index) throws IndexOutOfBoundsException { return lines[index]; }
    public HandlerList getHandlers() { return handlers; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
