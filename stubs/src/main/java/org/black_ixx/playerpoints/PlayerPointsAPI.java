// Stand-in for the PlayerPoints plug-in API (stubs/, see README).
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;

public class PlayerPointsAPI {
    /**
     * Held only in memory; the real plug-in stores points in a file or database.
     */
    private final Map<String, Integer> points = new HashMap<String, Integer>();

    public synchronized int look(String playerName) { Integer p = points.get(playerName.toLowerCase()); return p == null ? 0 : p; }
    public synchronized boolean set(String playerName, int amount) { points.put(playerName.toLowerCase(), amount); return true; }
    public synchronized boolean give(String playerName, int amount) { return set(playerName, look(playerName) + amount); }

    public synchronized boolean take(String playerName, int amount) {
        int p = look(playerName);
        return p >= Math.abs(amount) && set(playerName, p - Math.abs(amount));
    }
}
