// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;

public class PlayerConnection {
    public final EntityPlayer player;

    public PlayerConnection(EntityPlayer player) { this.player = player; }
    /**
     * Prints the packet text on the test server instead of sending it, and only while the player
     * is online.
     */
    public void sendPacket(Packet packet) { if (player.getBukkitEntity().isOnline()) ((CraftServer) Bukkit.getServer()).print(player.getBukkitEntity().getName() + " " + ChatColor.stripColor(packet.toString())); }
}
