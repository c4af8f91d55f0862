// Stand-in for the CraftBukkit 1.7.10 server (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import me.confuser.barapi.BarAPI;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_7_R4.DedicatedPlayerList;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R4.metadata.PlayerMetadataStore;
import org.bukkit.craftbukkit.v1_7_R4.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_7_R4.scoreboard.CraftScoreboard;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.StandardMessenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import pgDev.bukkit.DisguiseCraft.DisguiseCraft;

public final class CraftServer implements Server {
    private final File folder;
    private final List<String> output = new ArrayList<String>();
    private final Logger logger = Logger.getAnonymousLogger();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final StandardMessenger messenger = new StandardMessenger();
    private final PlayerMetadataStore playerMetadata = new PlayerMetadataStore();
    private final Map<String, World> worlds = new LinkedHashMap<String, World>();
    private final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager() {
        private final CraftScoreboard main = new CraftScoreboard();
        public Scoreboard getMainScoreboard() { return main; }
        public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }
    };
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) { print(ChatColor.stripColor(message)); }
        public boolean isOp() { return true; }
        // Every node is granted here, whereas Bukkit's console, being op, still lacks permissions
        // whose default is false.
        public boolean hasPermission(String name) { return true; }
    };
    private MinecraftServer server;
    /**
     * Max players starts at a fixed 20, while CraftBukkit reads it from server.properties.
     */
    private int maxPlayers = 20, currentTick;

    private CraftServer(File folder) {
        this.folder = folder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter f = new SimpleFormatter();
            public void publish(LogRecord r) {
                String m = ChatColor.stripColor(f.formatMessage(r));
                print(r.getLevel() == Level.INFO ? m : "[" + r.getLevel() + "] " + m);
                if (r.getThrown() == null) return;
                StringWriter w = new StringWriter();
                r.getThrown().printStackTrace(new PrintWriter(w));
                for (String l : w.toString().split("\r?\n")) print(l);
            }
            public void flush() {}
            public void close() {}
        });
    }

    public static CraftServer start(File folder) {
        CraftServer s = new CraftServer(folder.getAbsoluteFile());
        Bukkit.setServer(s);
        s.server = new MinecraftServer(s);
        s.createWorld(new WorldCreator("world"));
        ClassLoader own = CraftServer.class.getClassLoader();
        // These four load and enable before any jar is read, while Bukkit loads every plugin
        // before enabling any.
        for (Class<?> c : Arrays.asList(DisguiseCraft.class, BarAPI.class, Vault.class, PlayerPoints.class))
            s.enable(s.load(new PluginDescriptionFile(c.getSimpleName(), "1.0", c.getName()), own));
        Map<PluginDescriptionFile, ClassLoader> found = new LinkedHashMap<PluginDescriptionFile, ClassLoader>();
        Set<String> names = new HashSet<String>();
        File[] jars = new File(s.folder, "plugins").listFiles(new FilenameFilter() { public boolean accept(File d, String n) { return n.endsWith(".jar"); } });
        if (jars != null) Arrays.sort(jars);
        for (File jar : jars == null ? new File[0] : jars) {
            try (JarFile jf = new JarFile(jar)) {
                if (jf.getJarEntry("plugin.yml") == null) continue;
                PluginDescriptionFile d = new PluginDescriptionFile(jf.getInputStream(jf.getJarEntry("plugin.yml")));
                // A later plugin with the same name, ignoring case, is dropped without the
                // ambiguous-name error Bukkit logs.
                if (names.add(d.getName().toLowerCase())) found.put(d, new URLClassLoader(new URL[] {jar.toURI().toURL()}, own));
            } catch (Exception ex) { s.logger.log(Level.SEVERE, "Could not load '" + jar + "' in folder 'plugins'", ex); }
        }
        try {
            // Plugin descriptions on the class path load too, while Bukkit reads only jars in the
            // plugins folder.
            for (Enumeration<URL> e = own.getResources("plugin.yml"); e.hasMoreElements();) {
                try (InputStream in = e.nextElement().openStream()) {
                    PluginDescriptionFile d = new PluginDescriptionFile(in);
                    if (names.add(d.getName().toLowerCase())) found.put(d, own);
                }
            }
        } catch (Exception ex) { s.logger.log(Level.SEVERE, "Could not read plugin.yml from the class path", ex); }
        List<Plugin> loaded = new ArrayList<Plugin>();
        for (boolean more = true; more;) {
            more = false;
            for (Iterator<Map.Entry<PluginDescriptionFile, ClassLoader>> it = found.entrySet().iterator(); it.hasNext();) {
                Map.Entry<PluginDescriptionFile, ClassLoader> e = it.next();
                boolean ready = true;
                for (String d : e.getKey().getDepend()) ready &= s.pluginManager.getPlugin(d) != null;
                for (String d : e.getKey().getSoftDepend()) ready &= s.pluginManager.getPlugin(d) != null || !names.contains(d.toLowerCase());
                if (!ready) continue;
                Plugin p = s.load(e.getKey(), e.getValue());
                if (p != null) loaded.add(p);
                it.remove();
                more = true;
            }
        }
        for (PluginDescriptionFile d : found.keySet()) s.logger.severe("Could not load '" + d.getName() + "': Unknown dependency " + d.getDepend());
        // All plugins enable after the world exists, while Bukkit enables those marked load:
        // STARTUP before worlds load.
        for (Plugin p : loaded) s.enable(p);
        return s;
    }

    private Plugin load(PluginDescriptionFile d, ClassLoader cl) {
        try {
            Plugin p = pluginManager.getLoader().loadPlugin(d, cl, new File(new File(folder, "plugins"), d.getName()));
            pluginManager.addPlugin(p);
            p.getLogger().info("Loading " + d.getFullName());
            p.onLoad();
            return p;
        } catch (Throwable ex) { logger.log(Level.SEVERE, "Could not load plugin " + d.getFullName(), ex); return null; }
    }

    private void enable(Plugin p) {
        if (p == null) return;
        // Only command names are registered, and the first plugin to claim a name keeps it. Bukkit
        // also registers aliases.
        for (String c : p.getDescription().getCommands().keySet()) if (!commands.containsKey(c.toLowerCase())) commands.put(c.toLowerCase(), new PluginCommand(c, p));
        pluginManager.enablePlugin(p);
    }

    public void shutdown() {
        logger.info("Stopping server");
        Plugin[] ps = pluginManager.getPlugins();
        for (int i = ps.length - 1; i >= 0; i--) pluginManager.disablePlugin(ps[i]);
    }

    public void print(String line) {
        synchronized (output) { output.add(line); System.out.println(line); }
    }

    public List<String> takeOutput() {
        synchronized (output) { List<String> r = new ArrayList<String>(output); output.clear(); return r; }
    }

    public void tick() { scheduler.mainThreadHeartbeat(++currentTick); }
    public MinecraftServer getServer() { return server; }
    public DedicatedPlayerList getHandle() { return (DedicatedPlayerList) server.getPlayerList(); }
    public PlayerMetadataStore getPlayerMetadata() { return playerMetadata; }
    public List<String> metadataKeys(Player player) { return playerMetadata.keysOf(player); }

    public void setCoins(String player, int n) {
        ((PlayerPoints) pluginManager.getPlugin("PlayerPoints")).getAPI().set(player, n);
        Economy e = servicesManager.getRegistration(Economy.class).getProvider();
        double b = e.getBalance(player);
        if (n > b) e.depositPlayer(player, n - b); else e.withdrawPlayer(player, b - n);
    }

    public synchronized void addPlayer(CraftPlayer player) { players.add(player); }
    public synchronized void removePlayer(CraftPlayer player) { players.remove(player); }
    public synchronized Collection<? extends Player> getOnlinePlayers() { return new ArrayList<CraftPlayer>(players); }
    public void setMaxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; }
    public int getMaxPlayers() { return maxPlayers; }

    public synchronized Player getPlayerExact(String name) {
        for (CraftPlayer p : players) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public synchronized Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) return found;
        String lower = name.toLowerCase();
        int delta = Integer.MAX_VALUE;
        for (CraftPlayer p : players) {
            if (!p.getName().toLowerCase().startsWith(lower) || p.getName().length() - lower.length() >= delta) continue;
            found = p;
            delta = p.getName().length() - lower.length();
        }
        return found;
    }

    public int broadcastMessage(String message) {
        // Sends to every player and the console without the bukkit.broadcast.user check that
        // Bukkit's broadcast makes.
        Collection<? extends Player> ps = getOnlinePlayers();
        for (Player p : ps) p.sendMessage(message);
        console.sendMessage(message);
        return ps.size();
    }

    /**
     * Fires neither WorldInitEvent nor WorldLoadEvent, both of which CraftBukkit calls.
     */
    public synchronized World createWorld(WorldCreator creator) {
        World w = getWorld(creator.name());
        if (w == null) worlds.put(creator.name().toLowerCase(), w = new CraftWorld(this, creator.name()));
        return w;
    }

    public synchronized boolean unloadWorld(World world, boolean save) {
        // Fires no WorldUnloadEvent, so plugins cannot cancel the unload as they can in
        // CraftBukkit.
        if (world == null || getWorlds().indexOf(world) <= 0 || !world.getPlayers().isEmpty()) return false;
        if (save) world.save();
        worlds.remove(world.getName().toLowerCase());
        return true;
    }

    public synchronized World getWorld(String name) { return worlds.get(name.toLowerCase()); }
    public synchronized List<World> getWorlds() { return new ArrayList<World>(worlds.values()); }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Unlike Bukkit's dispatchCommand, this strips a leading slash and catches the command's
        // exceptions itself.
        String[] args = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ");
        PluginCommand c = commands.get(args[0].toLowerCase());
        if (c == null) { sender.sendMessage("Unknown command. Type \"/help\" for help."); return false; }
        try {
            c.execute(sender, args[0].toLowerCase(), Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "' in " + c.getPlugin().getDescription().getFullName(), ex);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(owner, size, title); }
    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public Messenger getMessenger() { return messenger; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
}
