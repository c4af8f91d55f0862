// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    protected net.minecraft.server.v1_7_R4.Entity entity;
    private final EntityType type;
    private final Map<String, Map<Plugin, MetadataValue>> metadata = new HashMap<String, Map<Plugin, MetadataValue>>();
    private Location location;
    private Vector velocity = new Vector();
    private CraftEntity passenger, vehicle;
    private EntityDamageEvent lastDamageCause;
    protected UUID uuid = UUID.randomUUID();
    protected boolean dead;
    private int fireTicks;

    public CraftEntity(Location location, EntityType type) { this.location = location.clone(); this.type = type; entity = new net.minecraft.server.v1_7_R4.Entity(getWorld().getHandle()); }
    protected static CraftServer server() { return (CraftServer) Bukkit.getServer(); }
    public net.minecraft.server.v1_7_R4.Entity getHandle() { return entity; }
    public Location getLocation() { return location.clone(); }
    public CraftWorld getWorld() { return (CraftWorld) location.getWorld(); }
    /**
     * The velocity is only stored; unlike CraftBukkit, nothing ever moves the entity by it.
     */
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public Vector getVelocity() { return velocity.clone(); }
    /**
     * Always true here, while CraftBukkit reports the entity's real ground state.
     */
    public boolean isOnGround() { return true; }
    public int getEntityId() { return entity.getId(); }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public boolean isDead() { return dead; }
    public boolean isValid() { return !dead; }
    public void remove() { dead = true; getWorld().removeEntity(this); }
    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    public Entity getVehicle() { return vehicle; }
    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }

    public void move(Location to) {
        CraftWorld from = getWorld();
        location = to.clone();
        if (from != to.getWorld()) { from.removeEntity(this); getWorld().addEntity(this); }
    }

    public boolean teleport(Location to) {
        // CraftBukkit also refuses an entity that carries a passenger; here only a dead entity is
        // refused, and the passenger stays attached at its old location.
        if (dead) return false;
        leaveVehicle();
        move(to);
        return true;
    }

    public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> r = new ArrayList<Entity>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.getLocation();
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) r.add(e);
        }
        return r;
    }

    public boolean setPassenger(Entity p) {
        if (p == this || !(p instanceof CraftEntity)) return false;
        eject();
        ((CraftEntity) p).leaveVehicle();
        passenger = (CraftEntity) p;
        passenger.vehicle = this;
        return true;
    }

    public boolean eject() {
        if (passenger == null) return false;
        passenger.vehicle = null;
        passenger = null;
        return true;
    }

    public boolean leaveVehicle() { return vehicle != null && vehicle.eject(); }

    public void setMetadata(String key, MetadataValue value) {
        Map<Plugin, MetadataValue> m = metadata.get(key);
        if (m == null) metadata.put(key, m = new LinkedHashMap<Plugin, MetadataValue>());
        m.put(value.getOwningPlugin(), value);
    }

    public List<MetadataValue> getMetadata(String key) { return metadata.containsKey(key) ? new ArrayList<MetadataValue>(metadata.get(key).values()) : new ArrayList<MetadataValue>(); }
    public boolean hasMetadata(String key) { return metadata.containsKey(key); }

    public void removeMetadata(String key, Plugin owningPlugin) {
        Map<Plugin, MetadataValue> m = metadata.get(key);
        if (m != null && m.remove(owningPlugin) != null && m.isEmpty()) metadata.remove(key);
    }
}
