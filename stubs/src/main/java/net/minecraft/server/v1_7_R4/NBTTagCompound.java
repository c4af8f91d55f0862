// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only set, hasKey and a deep clone; the real compound also has typed getters and setters.
 */
public class NBTTagCompound extends NBTBase {
    private Map<String, NBTBase> map = new HashMap<String, NBTBase>();

    public void set(String s, NBTBase nbtbase) { map.put(s, nbtbase); }
    public boolean hasKey(String s) { return map.containsKey(s); }

    @Override public NBTBase clone() {
        NBTTagCompound c = (NBTTagCompound) super.clone();
        c.map = new HashMap<String, NBTBase>();
        for (Map.Entry<String, NBTBase> e : map.entrySet()) c.map.put(e.getKey(), e.getValue().clone());
        return c;
    }
}
