// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Declares only a small subset of calls; the Bukkit Server interface has many more, such as
 * getVersion, getOfflinePlayer and shutdown.
 */
public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    int getMaxPlayers();
    int broadcastMessage(String message);
    Player getPlayer(String name);
    Player getPlayerExact(String name);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ServicesManager getServicesManager();
    List<World> getWorlds();
    World createWorld(WorldCreator creator);
    boolean unloadWorld(World world, boolean save);
    World getWorld(String name);
    Logger getLogger();
    PluginCommand getPluginCommand(String name);
    boolean dispatchCommand(CommandSender sender, String commandLine);
    Inventory createInventory(InventoryHolder owner, int size, String title);
    Messenger getMessenger();
    ConsoleCommandSender getConsoleSender();
    ScoreboardManager getScoreboardManager();
}
