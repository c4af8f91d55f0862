// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface PotionMeta extends ItemMeta {
    boolean addCustomEffect(PotionEffect effect, boolean overwrite);
    boolean setMainEffect(PotionEffectType type);
}
