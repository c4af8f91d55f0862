// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class DedicatedPlayerList extends PlayerList {
    public DedicatedPlayerList(MinecraftServer server) { super(server); }
}
