// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getMainScoreboard();
    Scoreboard getNewScoreboard();
}
