// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class CraftLightningStrike extends CraftEntity implements LightningStrike {
    /**
     * No isEffect() getter here, unlike Bukkit.
     */
    private final boolean effect;

    public CraftLightningStrike(Location location, boolean effect) { super(location, EntityType.LIGHTNING); this.effect = effect; }
}
