// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityTrackerEntry {
    public Entity tracker;
    public Set trackedPlayers = new HashSet();

    public EntityTrackerEntry(Entity entity) { tracker = entity; }
    /**
     * Adds every other player with no range check, unlike the real entry.
     */
    public void scanPlayers(List list) { for (Object p : list) if (p != tracker) trackedPlayers.add(p); }
}
