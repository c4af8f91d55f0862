// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftMetaItem implements BookMeta, PotionMeta, FireworkMeta, Cloneable {
    private String displayName, title, author;
    private PotionEffectType mainEffect;
    private List<String> lore, pages = new ArrayList<String>();
    private List<PotionEffect> effects = new ArrayList<PotionEffect>();
    private List<FireworkEffect> fireworks = new ArrayList<FireworkEffect>();
    private int power;

    public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }
    public boolean setTitle(String title) { this.title = title; return true; }
    public void setAuthor(String author) { this.author = author; }
    public void setPages(String... pages) { this.pages = new ArrayList<String>(Arrays.asList(pages)); }
    public String book() { return title == null ? "" : " book \"" + title + "\" by \"" + author + "\" " + pages.size() + " pages"; }

    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < effects.size(); i++) if (effects.get(i).getType() == effect.getType()) { if (!overwrite) return false; effects.set(i, effect); return true; }
        return effects.add(effect);
    }

    /**
     * Accepts any type and returns true, while the server's potion meta returns false when the
     * type is not among the custom effects.
     */
    public boolean setMainEffect(PotionEffectType type) { mainEffect = type; return true; }
    public void addEffect(FireworkEffect effect) { fireworks.add(effect); }
    /**
     * Any value is stored here; the server's firework meta rejects negative powers and powers of
     * 128 or more with an IllegalArgumentException.
     */
    public void setPower(int power) { this.power = power; }
    public List<FireworkEffect> getEffects() { return fireworks; }
    public int getPower() { return power; }
    public boolean isEmpty() { return !hasDisplayName() && !hasLore() && title == null && author == null && pages.isEmpty() && effects.isEmpty() && mainEffect == null && fireworks.isEmpty() && power == 0; }
    private Object[] state() { return new Object[] {displayName, lore, title, author, pages, mainEffect, effects, fireworks, power}; }
    @Override public boolean equals(Object o) { return o instanceof CraftMetaItem && Arrays.equals(state(), ((CraftMetaItem) o).state()); }
    @Override public int hashCode() { return Arrays.hashCode(state()); }

    @Override public CraftMetaItem clone() {
        try {
            CraftMetaItem m = (CraftMetaItem) super.clone();
            m.lore = getLore(); m.pages = new ArrayList<String>(pages); m.effects = new ArrayList<PotionEffect>(effects); m.fireworks = new ArrayList<FireworkEffect>(fireworks);
            return m;
        } catch (CloneNotSupportedException e) { throw new Error(e); }
    }
}
