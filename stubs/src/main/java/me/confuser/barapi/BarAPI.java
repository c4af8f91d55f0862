// Stand-in for the BarAPI plug-in (stubs/, see README): each player's bar text and percent.
package me.confuser.barapi;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BarAPI extends JavaPlugin implements Listener {
    private static final Map<String, String> messages = new HashMap<String, String>();
    private static final Map<String, Float> healths = new HashMap<String, Float>();

    @Override public void onEnable() { getServer().getPluginManager().registerEvents(this, this); }
    @EventHandler(priority = EventPriority.MONITOR) public void onQuit(PlayerQuitEvent e) { synchronized (BarAPI.class) { messages.remove(e.getPlayer().getName()); healths.remove(e.getPlayer().getName()); } }
    /**
     * Only records the text and percent under the player's name; nothing is drawn for the player,
     * unlike BarAPI, which shows a bar.
     */
    public static synchronized void setMessage(Player player, String message, float percent) { messages.put(player.getName(), message); healths.put(player.getName(), percent); }
    public static synchronized boolean hasBar(Player player) { return messages.containsKey(player.getName()); }
    public static synchronized String getMessage(Player player) { return messages.get(player.getName()); }
    public static synchronized float getHealth(Player player) { Float h = healths.get(player.getName()); return h == null ? 0 : h; }
}
