// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder, configFile;
    private ClassLoader classLoader;
    private FileConfiguration newConfig;
    private Logger logger;

    final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        this.server = server; this.description = description; this.dataFolder = dataFolder; this.classLoader = classLoader;
        configFile = new File(dataFolder, "config.yml");
        logger = new PluginLogger(this);
    }

    protected final void setEnabled(boolean enabled) {
        if (isEnabled == enabled) return;
        isEnabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public final boolean isEnabled() { return isEnabled; }
    public final Server getServer() { return server; }
    public final PluginDescriptionFile getDescription() { return description; }
    public final File getDataFolder() { return dataFolder; }
    public final String getName() { return description.getName(); }
    public Logger getLogger() { return logger; }
    public void onLoad() {}
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public PluginCommand getCommand(String name) {
        // When this lookup fails, Bukkit also tries the name prefixed with the plugin name and a
        // colon; this stub does not.
        PluginCommand c = server.getPluginCommand(name.toLowerCase());
        return c != null && c.getPlugin() == this ? c : null;
    }

    public FileConfiguration getConfig() {
        // Only config.yml on disk is read; Bukkit also applies the config.yml bundled in the
        // plugin jar as defaults.
        if (newConfig == null) newConfig = YamlConfiguration.loadConfiguration(configFile);
        return newConfig;
    }

    public void saveConfig() {
        try { getConfig().save(configFile); } catch (IOException ex) { logger.log(Level.SEVERE, "Could not save config to " + configFile, ex); }
    }

    public InputStream getResource(String filename) {
        URL url = classLoader instanceof URLClassLoader ? ((URLClassLoader) classLoader).findResource(filename) : classLoader.getResource(filename);
        if (url == null) return null;
        try { URLConnection c = url.openConnection(); c.setUseCaches(false); return c.getInputStream(); } catch (IOException ex) { return null; }
    }

    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + description.getName());
        File out = new File(dataFolder, resourcePath);
        out.getParentFile().mkdirs();
        try {
            if (!out.exists() || replace) Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            else logger.log(Level.WARNING, "Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
            in.close();
        } catch (IOException ex) { logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, ex); }
    }
}
