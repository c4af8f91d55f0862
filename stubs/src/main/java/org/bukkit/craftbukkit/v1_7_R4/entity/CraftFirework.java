// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftMetaItem;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftFirework extends CraftEntity implements Firework {
    private CraftMetaItem meta = new CraftMetaItem();

    public CraftFirework(Location location) { super(location, EntityType.FIREWORK); }
    public FireworkMeta getFireworkMeta() { return meta.clone(); }

    public void setFireworkMeta(FireworkMeta fireworkMeta) {
        meta = ((CraftMetaItem) fireworkMeta).clone();
        // Printing is extra to this stub; CraftBukkit only stores the meta.
        server().print("firework at " + CraftWorld.at(getLocation()) + " power " + meta.getPower() + " " + meta.getEffects());
    }
}
