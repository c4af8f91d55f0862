// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

public class WorldServer extends World {
    public final int dimension;
    public EntityTracker tracker = new EntityTracker();

    public WorldServer(CraftWorld world, int dimension) { super(world); this.dimension = dimension; }
}
