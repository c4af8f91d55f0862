// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import java.util.List;

public class EntityTracker {
    public IntHashMap trackedEntities = new IntHashMap();

    /**
     * The real track takes only the entity and finds players itself.
     */
    public void track(Entity entity, List<EntityPlayer> players) {
        EntityTrackerEntry entry = new EntityTrackerEntry(entity);
        trackedEntities.a(entity.getId(), entry);
        entry.scanPlayers(players);
    }

    public void untrackEntity(Entity entity) { trackedEntities.d(entity.getId()); }
}
