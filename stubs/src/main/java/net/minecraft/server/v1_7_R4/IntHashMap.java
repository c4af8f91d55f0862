// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import java.util.HashMap;
import java.util.Map;

public class IntHashMap {
    private final Map<Integer, Object> map = new HashMap<Integer, Object>();

    public Object get(int i) { return map.get(i); }
    public void a(int i, Object object) { map.put(i, object); }
    public Object d(int i) { return map.remove(i); }
}
