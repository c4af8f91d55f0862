// Stand-in for the DisguiseCraft plug-in (stubs/, see README).
package pgDev.bukkit.DisguiseCraft;

import org.bukkit.plugin.java.JavaPlugin;
import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

public class DisguiseCraft extends JavaPlugin {
    private static final DisguiseCraftAPI api = new DisguiseCraftAPI();

    public static DisguiseCraftAPI getAPI() { return api; }
}
