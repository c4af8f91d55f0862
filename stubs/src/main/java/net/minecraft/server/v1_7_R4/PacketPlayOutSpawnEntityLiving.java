// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutSpawnEntityLiving extends Packet {
    private final int a;
    private final String name, at;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) { a = entity.getId(); name = entity instanceof EntityInsentient ? ((EntityInsentient) entity).getCustomName() : ""; at = entity.locX + " " + entity.locY + " " + entity.locZ; }
    /**
     * This text is the stub's own; the real packet stores fixed-point coordinates.
     */
    @Override public String toString() { return "entity " + a + " shown: " + name + " at " + at; }
}
