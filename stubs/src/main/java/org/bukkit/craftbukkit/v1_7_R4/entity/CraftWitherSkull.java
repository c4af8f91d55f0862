// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.WitherSkull;

public class CraftWitherSkull extends CraftProjectile implements WitherSkull {
    public CraftWitherSkull(Location location) { super(location, EntityType.WITHER_SKULL); }
}
