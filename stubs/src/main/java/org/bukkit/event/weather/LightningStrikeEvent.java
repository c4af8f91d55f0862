// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class LightningStrikeEvent extends WeatherEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;
    private final LightningStrike bolt;

    /**
     * The bolt has no getLightning getter here, unlike Bukkit.
     */
    public LightningStrikeEvent(World world, LightningStrike bolt) { super(world); this.bolt = bolt; }
    public HandlerList getHandlers() { return handlers; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
