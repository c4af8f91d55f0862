// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.block;

import org.bukkit.Location;

public interface BlockState {
    Block getBlock();
    Location getLocation();
    boolean update();
}
