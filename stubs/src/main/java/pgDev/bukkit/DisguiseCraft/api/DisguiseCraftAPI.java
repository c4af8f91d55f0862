// Stand-in for the DisguiseCraft plug-in API (stubs/, see README): each player's disguise.
package pgDev.bukkit.DisguiseCraft.api;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.v1_7_R4.Entity;
import org.bukkit.entity.Player;
import pgDev.bukkit.DisguiseCraft.disguise.Disguise;

public class DisguiseCraftAPI {
    private final Map<String, Disguise> disguises = new HashMap<String, Disguise>();

    public int newEntityID() { return new Entity(null).getId(); }
    public synchronized Disguise getDisguise(Player player) { return disguises.get(player.getName()); }
    public synchronized boolean disguisePlayer(Player player, Disguise disguise) { disguises.put(player.getName(), disguise); return true; }
    public synchronized boolean undisguisePlayer(Player player) { return disguises.remove(player.getName()) != null; }
    /**
     * Ignores sendPackets, which DisguiseCraft uses to decide whether viewers get undisguise
     * packets.
     */
    public boolean undisguisePlayer(Player player, boolean sendPackets) { return undisguisePlayer(player); }
}
