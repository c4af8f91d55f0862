// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;

public class MinecraftServer {
    public final CraftServer server;
    private final PlayerList playerList = new DedicatedPlayerList(this);

    public MinecraftServer(CraftServer server) { this.server = server; }
    public PlayerList getPlayerList() { return playerList; }
}
