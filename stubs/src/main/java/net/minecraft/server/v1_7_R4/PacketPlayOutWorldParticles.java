// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutWorldParticles extends Packet {
    private final String a;
    private final int i;

    /**
     * Drops position, offsets and speed, which the real packet keeps.
     */
    public PacketPlayOutWorldParticles(String s, float f, float f1, float f2, float f3, float f4, float f5, float f6, int i) { a = s; this.i = i; }
    @Override public String toString() { return "particles " + a + " x" + i; }
}
