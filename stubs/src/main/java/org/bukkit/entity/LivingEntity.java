// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, Damageable, ProjectileSource {
    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);
    boolean addPotionEffect(PotionEffect effect);
    void removePotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
}
