// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutChat extends Packet {
    private final IChatBaseComponent a;

    public PacketPlayOutChat(IChatBaseComponent component) { a = component; }
    @Override public String toString() { return "json " + a; }
}
