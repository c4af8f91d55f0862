// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration, amplifier;

    /**
     * Accepts a null type, where Bukkit throws; no ambient flag is kept or compared.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) { this.type = type; this.duration = duration; this.amplifier = amplifier; }
    public PotionEffectType getType() { return type; }
    @Override public boolean equals(Object o) { return o instanceof PotionEffect && type == ((PotionEffect) o).type && duration == ((PotionEffect) o).duration && amplifier == ((PotionEffect) o).amplifier; }
    @Override public int hashCode() { return (type.hashCode() * 31 + duration) * 31 + amplifier; }
}
