// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin;

import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
    PluginDescriptionFile getDescription();
    Server getServer();
    boolean isEnabled();
    void onLoad();
    String getName();
    Logger getLogger();
}
