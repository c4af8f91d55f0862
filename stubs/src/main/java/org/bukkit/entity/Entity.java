// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable {
    Location getLocation();
    void setVelocity(Vector velocity);
    Vector getVelocity();
    boolean isOnGround();
    World getWorld();
    boolean teleport(Location location);
    boolean teleport(Entity destination);
    List<Entity> getNearbyEntities(double x, double y, double z);
    int getEntityId();
    void setFireTicks(int ticks);
    void remove();
    boolean isDead();
    boolean isValid();
    boolean setPassenger(Entity passenger);
    boolean eject();
    EntityDamageEvent getLastDamageCause();
    UUID getUniqueId();
    EntityType getType();
    Entity getVehicle();
}
