// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Event;

public abstract class WeatherEvent extends Event {
    protected World world;

    public WeatherEvent(World where) { world = where; }
    public final World getWorld() { return world; }
}
