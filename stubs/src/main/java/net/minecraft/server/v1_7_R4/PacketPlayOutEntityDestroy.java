// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutEntityDestroy extends Packet {
    private final int[] a;

    public PacketPlayOutEntityDestroy(int... ids) { a = ids; }
    @Override public String toString() { return "entities destroyed: " + java.util.Arrays.toString(a).replaceAll("[\\[\\],]", ""); }
}
