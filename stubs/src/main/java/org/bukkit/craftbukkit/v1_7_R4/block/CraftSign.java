// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.block;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class CraftSign extends CraftBlockState implements Sign {
    private final String[] lines;

    public CraftSign(Block block) { super(block); lines = world.getSignLines(x, y, z).clone(); }
    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line; }

    @Override public boolean update(boolean force) {
        if (!super.update(force)) return false;
        // Lines are copied as given, while CraftBukkit cuts each line to 15 characters.
        System.arraycopy(lines, 0, world.getSignLines(x, y, z), 0, 4);
        return true;
    }
}
