// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

public class CraftBlockState implements BlockState {
    protected final CraftWorld world;
    protected final int x, y, z;
    private final Material type;
    private final byte data;

    public CraftBlockState(Block block) { world = (CraftWorld) block.getWorld(); x = block.getX(); y = block.getY(); z = block.getZ(); type = block.getType(); data = block.getData(); }
    public Block getBlock() { return world.getBlockAt(x, y, z); }
    public Location getLocation() { return new Location(world, x, y, z); }
    public boolean update() { return update(false); }

    /**
     * Sets type and data in one step; CraftBukkit's update also takes a physics flag and notifies
     * the world of the change.
     */
    public boolean update(boolean force) {
        if (!force && getBlock().getType() != type) return false;
        world.setTypeAndData(x, y, z, type, data);
        return true;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof CraftBlockState)) return false;
        CraftBlockState s = (CraftBlockState) o;
        return s.world == world && s.x == x && s.y == y && s.z == z && s.type == type && s.data == data;
    }

    @Override public int hashCode() { return (((world.hashCode() * 73 + x) * 73 + y) * 73 + z) * 73 + type.hashCode() * 73 + data; }
}
