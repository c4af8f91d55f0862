// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class Entity {
    private static int entityCount;
    private final int id = ++entityCount;
    public World world;
    public double locX, locY, locZ;
    public float yaw, pitch;
    private boolean invisible;

    public Entity(World world) { this.world = world; }
    public int getId() { return id; }
    public void setLocation(double x, double y, double z, float yaw, float pitch) { locX = x; locY = y; locZ = z; this.yaw = yaw; this.pitch = pitch; }
    /**
     * Only stores the flag; the real method updates the data watcher.
     */
    public void setInvisible(boolean flag) { invisible = flag; }
}
