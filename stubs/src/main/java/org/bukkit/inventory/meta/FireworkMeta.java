// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect) throws IllegalArgumentException;
    void setPower(int power) throws IllegalArgumentException;
}
