// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public abstract class CraftProjectile extends CraftEntity implements Projectile {
    /**
     * Set directly; Bukkit instead offers setShooter().
     */
    public ProjectileSource shooter;

    public CraftProjectile(Location location, EntityType type) { super(location, type); }
    public ProjectileSource getShooter() { return shooter; }
}
