// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public abstract class EntityInsentient extends EntityLiving {
    private String customName = "";
    private boolean customNameVisible;

    public EntityInsentient(World world) { super(world); }
    /**
     * Stores a field; the real method writes the data watcher.
     */
    public void setCustomName(String s) { customName = s; }
    public String getCustomName() { return customName; }
    public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
}
