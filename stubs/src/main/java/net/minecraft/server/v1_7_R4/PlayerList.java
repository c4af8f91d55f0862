// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Player;

public abstract class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) { this.server = server; }

    public void sendPacketNearby(double x, double y, double z, double radius, int dimension, Packet packet) {
        for (Player p : server.server.getOnlinePlayers()) {
            Location l = p.getLocation();
            if (((CraftWorld) l.getWorld()).getHandle().dimension == dimension && (l.getX() - x) * (l.getX() - x) + (l.getY() - y) * (l.getY() - y) + (l.getZ() - z) * (l.getZ() - z) < radius * radius)
                ((org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
        }
    }

    /**
     * Ignores the dimension and returns the same entity after respawn, whereas the real method
     * builds and returns a new player entity.
     */
    public EntityPlayer moveToWorld(EntityPlayer entityplayer, int i, boolean flag) { entityplayer.getBukkitEntity().respawn(flag); return entityplayer; }
}
