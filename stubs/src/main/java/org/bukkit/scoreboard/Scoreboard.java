// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);
    Objective getObjective(String name);
    Team getTeam(String teamName);
    Team registerNewTeam(String name);
}
