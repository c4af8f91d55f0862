// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.potion;

public class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType(), SLOW = new PotionEffectType(), SLOW_DIGGING = new PotionEffectType(), CONFUSION = new PotionEffectType(),
        BLINDNESS = new PotionEffectType();

    private PotionEffectType() {}
}
