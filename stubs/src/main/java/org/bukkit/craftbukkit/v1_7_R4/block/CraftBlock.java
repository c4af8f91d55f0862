// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public CraftWorld getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return Material.getMaterial(world.getTypeAndData(x, y, z) >> 8); }
    public byte getData() { return (byte) world.getTypeAndData(x, y, z); }
    public void setType(Material type) { world.setTypeAndData(x, y, z, type, (byte) 0); }
    public void setData(byte data) { world.setTypeAndData(x, y, z, getType(), data); }
    public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ()); }

    public BlockState getState() {
        Material m = getType();
        // Only signs get their own state type here; CraftBukkit also gives chests, furnaces and
        // other tile blocks their own state classes, which here get a plain CraftBlockState.
        return m == Material.SIGN_POST || m == Material.WALL_SIGN ? new CraftSign(this) : new CraftBlockState(this);
    }

    @Override public boolean equals(Object o) { return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).x == x && ((CraftBlock) o).y == y && ((CraftBlock) o).z == z; }
    @Override public int hashCode() { return ((y << 24) ^ x ^ (z << 12)) * 31 + world.hashCode(); }
}
