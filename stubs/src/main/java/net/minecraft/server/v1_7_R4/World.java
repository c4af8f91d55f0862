// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

public abstract class World {
    private final CraftWorld world;

    protected World(CraftWorld world) { this.world = world; }
    public CraftWorld getWorld() { return world; }
}
