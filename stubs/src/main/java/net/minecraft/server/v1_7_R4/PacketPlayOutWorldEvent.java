// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutWorldEvent extends Packet {
    private final int a, b, c, d, e;

    public PacketPlayOutWorldEvent(int i, int j, int k, int l, int i1, boolean flag) { a = i; c = j; d = k; e = l; b = i1; }
    @Override public String toString() { return "world event " + a + " (" + b + ") at " + c + " " + d + " " + e; }
}
