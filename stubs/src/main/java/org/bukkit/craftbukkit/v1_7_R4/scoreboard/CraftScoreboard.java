// Stand-in for the CraftBukkit 1.7.10 server (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.scoreboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public final class CraftScoreboard implements Scoreboard {
    private final Map<String, CraftObjective> objectives = new LinkedHashMap<String, CraftObjective>();
    private final Map<String, CraftTeam> teams = new LinkedHashMap<String, CraftTeam>();
    private CraftObjective sidebar;

    private static void check(String what, String s, int max) {
        if (s == null) throw new IllegalArgumentException(what + " cannot be null");
        if (s.length() > max) throw new IllegalArgumentException(what + " '" + s + "' is longer than the limit of " + max + " characters");
    }

    /**
     * The criteria argument is ignored; the server rejects a null criteria and keeps it on the
     * objective.
     */
    public Objective registerNewObjective(String name, String criteria) {
        check("Objective name", name, 16);
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        CraftObjective o = new CraftObjective(name);
        objectives.put(name, o);
        return o;
    }

    public Objective getObjective(String name) { return objectives.get(name); }
    public Team getTeam(String teamName) { return teams.get(teamName); }

    public Team registerNewTeam(String name) {
        check("Team name", name, 16);
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        CraftTeam t = new CraftTeam();
        teams.put(name, t);
        return t;
    }

    public List<String> sidebarLines() {
        List<String> r = new ArrayList<String>();
        if (sidebar == null) return r;
        List<Map.Entry<String, Integer>> es = new ArrayList<Map.Entry<String, Integer>>(sidebar.scores.entrySet());
        Collections.sort(es, new Comparator<Map.Entry<String, Integer>>() { public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) { return b.getValue().compareTo(a.getValue()); } });
        for (Map.Entry<String, Integer> e : es) r.add(e.getKey());
        return r;
    }

    private final class CraftObjective implements Objective {
        final String name;
        final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
        String displayName;

        CraftObjective(String name) { this.name = displayName = name; }
        private void valid() { if (objectives.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component"); }
        public void setDisplayName(String d) { valid(); check("Display name", d, 32); displayName = d; }
        public void unregister() { valid(); objectives.remove(name); if (sidebar == this) sidebar = null; }
        /**
         * Only the sidebar slot is recorded; any other slot just takes this objective off the
         * sidebar, where the server would show it in that slot.
         */
        public void setDisplaySlot(DisplaySlot slot) { valid(); if (slot == DisplaySlot.SIDEBAR) sidebar = this; else if (sidebar == this) sidebar = null; }

        public Score getScore(final String entry) {
            valid();
            check("Score", entry, 16);
            return new Score() { public void setScore(int score) { valid(); scores.put(entry, score); } };
        }
    }

    private final class CraftTeam implements Team {
        final Set<String> players = new HashSet<String>();
        String prefix = "";
        boolean seeInvisibles;

        public void setPrefix(String p) { check("Prefix", p, 16); prefix = p; }
        public void setCanSeeFriendlyInvisibles(boolean enabled) { seeInvisibles = enabled; }
        public void addPlayer(OfflinePlayer player) { for (CraftTeam t : teams.values()) t.players.remove(player.getName()); players.add(player.getName()); }
        public boolean removePlayer(OfflinePlayer player) { return players.remove(player.getName()); }
    }
}
