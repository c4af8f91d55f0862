// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {
    private final List<Block> blocks = new ArrayList<Block>();
    private int next;

    public BlockIterator(LivingEntity entity, int maxDistance) {
        // Eye height is fixed at 1.62 here; Bukkit uses the entity's own eye location.
        Location eye = entity.getLocation().add(0, 1.62, 0);
        Vector d = eye.getDirection();
        Block last = null;
        for (double t = 0; t <= maxDistance; t += 0.05) {
            Block b = eye.getWorld().getBlockAt(Location.locToBlock(eye.getX() + d.getX() * t), Location.locToBlock(eye.getY() + d.getY() * t), Location.locToBlock(eye.getZ() + d.getZ() * t));
            if (!b.equals(last)) blocks.add(last = b);
        }
    }

    public boolean hasNext() { return next < blocks.size(); }
    public Block next() { return blocks.get(next++); }
}
