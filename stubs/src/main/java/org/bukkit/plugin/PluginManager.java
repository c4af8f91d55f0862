// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);
    void callEvent(Event event);
    void registerEvents(Listener listener, Plugin plugin);
}
