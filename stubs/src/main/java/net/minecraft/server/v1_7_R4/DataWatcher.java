// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
    private final Entity a;
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public DataWatcher(Entity entity) { a = entity; }
    /**
     * Overwrites a reused index; the real DataWatcher throws on duplicates.
     */
    public void a(int index, Object value) { values.put(index, value); }
    public String getString(int index) { return (String) values.get(index); }
}
