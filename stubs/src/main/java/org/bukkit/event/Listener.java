// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event;

public interface Listener {
}
