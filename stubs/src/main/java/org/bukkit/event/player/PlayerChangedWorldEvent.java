// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerChangedWorldEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Bukkit returns this through getFrom; this stub does not.
     */
    private final World from;

    public PlayerChangedWorldEvent(Player player, World from) { super(player); this.from = from; }
    public HandlerList getHandlers() { return handlers; }
}
