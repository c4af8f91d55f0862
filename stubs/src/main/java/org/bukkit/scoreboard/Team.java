// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Team {
    void setPrefix(String prefix);
    void setCanSeeFriendlyInvisibles(boolean enabled);
    void addPlayer(OfflinePlayer player);
    boolean removePlayer(OfflinePlayer player);
}
