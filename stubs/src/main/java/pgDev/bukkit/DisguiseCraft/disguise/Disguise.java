// Stand-in for the DisguiseCraft plug-in API (stubs/, see README).
package pgDev.bukkit.DisguiseCraft.disguise;

import java.util.LinkedList;
import net.minecraft.server.v1_7_R4.DataWatcher;

public class Disguise {
    public int entityID;
    public LinkedList<String> data = new LinkedList<String>();
    public DisguiseType type;
    public DataWatcher metadata = new DataWatcher(null);

    public Disguise(int entityID, DisguiseType type) { this.entityID = entityID; this.type = type; }
    public Disguise(int entityID, String data, DisguiseType type) { this(entityID, type); if (data != null) this.data.add(data); }
    public Disguise setSingleData(String data) { this.data.clear(); this.data.add(data); return this; }
    public DataWatcher mobNameData(String name) { DataWatcher dw = new DataWatcher(null); dw.a(10, name); dw.a(11, (byte) 1); return dw; }
}
