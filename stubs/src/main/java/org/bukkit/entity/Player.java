// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, PluginMessageRecipient {
    String getDisplayName();
    void setDisplayName(String name);
    void setPlayerListName(String name);
    void setCompassTarget(Location loc);
    Location getCompassTarget();
    void kickPlayer(String message);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
    void setExp(float exp);
    int getFoodLevel();
    void setFoodLevel(int value);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    boolean canSee(Player player);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    boolean isFlying();
    void setFlying(boolean value);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard) throws IllegalArgumentException, IllegalStateException;
    Spigot spigot();

    class Spigot {
        public void setCollidesWithEntities(boolean collides) { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
