// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit;

public interface Chunk {
    World getWorld();
    boolean unload(boolean save, boolean safe);
}
