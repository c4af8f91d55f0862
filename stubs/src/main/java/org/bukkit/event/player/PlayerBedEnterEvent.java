// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerBedEnterEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;
    /**
     * Stored, but this stub has no getBed as Bukkit does.
     */
    private final Block bed;

    public PlayerBedEnterEvent(Player who, Block bed) { super(who); this.bed = bed; }
    public HandlerList getHandlers() { return handlers; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
