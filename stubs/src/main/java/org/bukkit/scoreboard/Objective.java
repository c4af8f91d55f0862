// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.scoreboard;

public interface Objective {
    void setDisplayName(String displayName);
    void unregister();
    void setDisplaySlot(DisplaySlot slot);
    Score getScore(String entry);
}
