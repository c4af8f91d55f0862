// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server server) { this.server = server; }

    public Plugin loadPlugin(PluginDescriptionFile d, ClassLoader loader, File dataFolder) throws Exception {
        JavaPlugin p = (JavaPlugin) Class.forName(d.getMain(), true, loader).newInstance();
        p.init(server, d, dataFolder, loader);
        return p;
    }

    public void enablePlugin(Plugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        // Unlike Bukkit, no PluginEnableEvent is fired after enabling.
        try { ((JavaPlugin) plugin).setEnabled(true); } catch (Throwable ex) { server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex); }
    }

    public void disablePlugin(Plugin plugin) {
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        // Unlike Bukkit, no PluginDisableEvent is fired here.
        try { ((JavaPlugin) plugin).setEnabled(false); } catch (Throwable ex) { server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex); }
    }
}
