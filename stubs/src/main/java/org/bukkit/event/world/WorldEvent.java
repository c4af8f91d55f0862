// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;

public abstract class WorldEvent extends Event {
    private final World world;

    public WorldEvent(World world) { this.world = world; }
    public World getWorld() { return world; }
}
