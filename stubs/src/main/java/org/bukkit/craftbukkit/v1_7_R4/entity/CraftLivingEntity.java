// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    /**
     * Effects are only stored here and never count down or expire, unlike the server, where each
     * effect's duration ticks down and the effect ends.
     */
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    protected double health = 20, maxHealth = 20;

    public CraftLivingEntity(Location location, EntityType type) { super(location, type); }
    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
        if (health == 0 && !dead) die();
    }

    protected void die() { remove(); }
    public void damage(double amount) { damage(amount, null, DamageCause.CUSTOM); }
    public void damage(double amount, Entity source) { if (source instanceof LivingEntity) damage(amount, source, DamageCause.ENTITY_ATTACK); else damage(amount); }

    public EntityDamageEvent damage(double amount, Entity source, DamageCause cause) {
        if (dead) return null;
        EntityDamageEvent e = CraftWorld.call(source == null ? new EntityDamageEvent(this, cause, amount) : new EntityDamageByEntityEvent(source, this, cause, amount));
        if (e.isCancelled()) return e;
        setLastDamageCause(e);
        // The event's damage is taken off health in full, with no armor reduction or hurt cooldown
        // such as the server's damage handling applies.
        setHealth(Math.max(0, health - e.getDamage()));
        return e;
    }

    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        Block last = null;
        for (BlockIterator it = new BlockIterator(this, Math.min(maxDistance, 120)); it.hasNext();) {
            last = it.next();
            if (transparent == null ? last.getType() != Material.AIR : !transparent.contains((byte) last.getType().getId())) break;
        }
        return last;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        if (effects.containsKey(effect.getType())) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(effects.values()); }

    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        for (EntityType t : EntityType.values()) {
            if (t.getEntityClass() != projectile) continue;
            Location eye = getLocation().add(0, 1.52, 0);
            CraftProjectile p = (CraftProjectile) getWorld().createEntity(eye, t);
            p.shooter = this;
            p.setVelocity(eye.getDirection().multiply(1.5));
            getWorld().addEntity(p);
            return projectile.cast(p);
        }
        throw new IllegalArgumentException("Cannot launch " + projectile.getName());
    }
}
