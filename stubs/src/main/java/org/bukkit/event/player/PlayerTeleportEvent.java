// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerTeleportEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;
    private Location from, to;

    /**
     * Unlike Bukkit, no teleport cause is kept and the from location has no getter.
     */
    public PlayerTeleportEvent(Player player, Location from, Location to) { super(player); this.from = from; this.to = to; }
    public Location getTo() { return to; }
    public void setTo(Location to) { this.to = to; }
    public HandlerList getHandlers() { return handlers; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
