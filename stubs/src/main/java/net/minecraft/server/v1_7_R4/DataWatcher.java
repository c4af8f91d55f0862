// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class DataWatcher {
    private final Entity a;

    public DataWatcher(Entity entity) { a = entity; }
}
