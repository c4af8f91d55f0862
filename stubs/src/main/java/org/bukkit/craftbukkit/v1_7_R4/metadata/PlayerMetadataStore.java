// Stand-in for the CraftBukkit 1.7.10 server (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.OfflinePlayer;
import org.bukkit.metadata.MetadataStoreBase;

public class PlayerMetadataStore extends MetadataStoreBase<OfflinePlayer> {
    @Override protected String disambiguate(OfflinePlayer player, String metadataKey) { return player.getName().toLowerCase() + ":" + metadataKey; }

    /**
     * Not in CraftBukkit; lists this player's keys, prefix removed, sorted.
     */
    public List<String> keysOf(OfflinePlayer player) {
        String p = player.getName().toLowerCase() + ":";
        List<String> r = new ArrayList<String>();
        for (String k : keys()) if (k.startsWith(p)) r.add(k.substring(p.length()));
        Collections.sort(r);
        return r;
    }
}
