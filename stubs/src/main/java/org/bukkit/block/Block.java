// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    byte getData();
    Block getRelative(BlockFace face);
    Material getType();
    int getX();
    int getY();
    int getZ();
    World getWorld();
    Location getLocation();
    void setData(byte data);
    void setType(Material type);
    BlockState getState();
}
