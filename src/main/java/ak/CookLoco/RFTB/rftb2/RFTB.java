/*
 * Main plugin class for a Bukkit server that prepares everything the game needs and then opens the
 * server to joins. onEnable fills in missing config defaults and hooks an economy. It creates the
 * stats table, starts the SQL worker thread, registers listeners and repeating tasks, and loads
 * the message bundles, then sets allow_connections. The static fields hold state shared across the
 * plugin: the player map, the portal gun map, the scoreboard manager and the bundles. Text lookup
 * runs getColoredMessage, then getMessage, then translate, which tries the file-based bundle
 * before the packaged one. onDisable unloads online players and interrupts the worker, and
 * onCommand handles only forcestart.
 */
package ak.CookLoco.RFTB.rftb2;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.rftb2.commands.CmdExecutor;
import ak.CookLoco.RFTB.rftb2.database.Querys;
import ak.CookLoco.RFTB.rftb2.database.SQLConnectionThread;
import ak.CookLoco.RFTB.rftb2.database.SQLQueryThread;
import ak.CookLoco.RFTB.rftb2.lib.Hologram;
import ak.CookLoco.RFTB.rftb2.lib.PlayerDisplayModifier;
import ak.CookLoco.RFTB.rftb2.listeners.AbilityListener;
import ak.CookLoco.RFTB.rftb2.listeners.BlockListener;
import ak.CookLoco.RFTB.rftb2.listeners.EntityListener;
import ak.CookLoco.RFTB.rftb2.listeners.GrapplingHookListener;
import ak.CookLoco.RFTB.rftb2.listeners.InventoryListener;
import ak.CookLoco.RFTB.rftb2.listeners.LoginListener;
import ak.CookLoco.RFTB.rftb2.listeners.LogoutListener;
import ak.CookLoco.RFTB.rftb2.listeners.PlayerListener;
import ak.CookLoco.RFTB.rftb2.listeners.SignListener;
import ak.CookLoco.RFTB.rftb2.listeners.WorldListener;
import ak.CookLoco.RFTB.rftb2.player.PlayerMap;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.tasks.AnnouncementTask;
import ak.CookLoco.RFTB.rftb2.tasks.BarUpdateTask;
import ak.CookLoco.RFTB.rftb2.tasks.BeastCompassTask;
import ak.CookLoco.RFTB.rftb2.tasks.PlayerMetadataGCTask;
import ak.CookLoco.RFTB.rftb2.tasks.PlayerMoveTask;
import ak.CookLoco.RFTB.rftb2.tasks.PortalGunParticleTask;
import ak.CookLoco.RFTB.rftb2.tasks.PortalGunTeleportTask;
import ak.CookLoco.RFTB.rftb2.tasks.SignUpdateTask;
import ak.CookLoco.RFTB.rftb2.tasks.ZapperParticleTask;
import ak.CookLoco.RFTB.rftb2.utils.CustomConfig;
import ak.CookLoco.RFTB.rftb2.utils.ObjectConverter;
import ak.CookLoco.RFTB.rftb2.utils.PlayerPointsUtils;
import ak.CookLoco.RFTB.rftb2.utils.VaultUtils;
import ak.CookLoco.RFTB.util.FileResClassLoader;
import ak.CookLoco.RFTB.util.PortalGunMap;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

import pgDev.bukkit.DisguiseCraft.DisguiseCraft;
import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

public
class RFTB extends JavaPlugin
{
    /**
     * Custom writes the language files out; lang_en and lang_es name the two message files it
     * saves by default.
     */
    public static CustomConfig  Custom   = null;
    public static CustomConfig  lang_en  = null;
    public static CustomConfig  lang_es  = null;
    /**
     * Assigned at the start of onEnable and returned by getPlugin; it is null until then.
     */
    public static RFTB          rftb2;
    public static PlayerMap     player_map     = new PlayerMap();
    public static ScoreboardManager manager;
    public static BarUpdateTask barTask;
    public static AnnouncementTask announce;
    public static boolean verbose_debug = true;
    public static Logger    log = new Logger();
    /**
     * Packaged bundle; getMessage only translates a key that this bundle contains.
     */
    private static ResourceBundle messageBundle;
    /**
     * Bundle loaded through FileResClassLoader; translate looks here first.
     */
    private static ResourceBundle customBundle;
    /**
     * Stored in place of a bundle when ResourceBundle.getBundle finds no resource for the locale.
     */
    private static final ResourceBundle NULL_BUNDLE = null;
    public DisguiseCraftAPI dcAPI;
    public PlayerDisplayModifier pdm;
    public SQLQueryThread       sql_worker;
    public static PortalGunMap  portal_gun_map  = new PortalGunMap();
    /**
     * Stays false until the last setup steps of onEnable have run.
     */
    public static boolean       allow_connections = false;
    public static String        database;
    public static volatile HashMap<String, Player>   async_player_map = new HashMap<>();
    /**
     * Iteration over a CopyOnWriteArrayList reads a snapshot, so other threads can add entries
     * while it is being read.
     */
    public static volatile CopyOnWriteArrayList<String>     sql_query = new CopyOnWriteArrayList<>();
    public static HashMap<Integer,Integer>  server_counts   = new HashMap<>();
    public static HashSet<String>           loading_worlds  = new HashSet<>();
    
    public
    void onEnable() {
        // Set first so that getPlugin(), used by isMysql() and other code during start-up,
        // already returns this instance.
        rftb2 = this;
        
        // Registered before every other listener, while allow_connections is still false.
        this.getServer().getPluginManager().registerEvents(new LoginListener(),  this);
        
        // mkdirs also creates the plugin data folder if it does not exist yet.
        File gameFolder = new File(this.getDataFolder(), "games");
        if (!gameFolder.exists())
            gameFolder.mkdirs();
        
        createMaps();
        
        manager = this.getServer().getScoreboardManager();
        barTask = new BarUpdateTask(this);
        
        this.dcAPI = DisguiseCraft.getAPI();
        this.pdm = new PlayerDisplayModifier(this);
        
        // Each default is written only when its key is absent, so values an admin has set are
        // kept; saveConfig then writes the full key set back to the file.
        if (!getConfig().isSet("debug")) { getConfig().set("debug", false); }
        if (!getConfig().isSet("locale")) { getConfig().set("locale", "en"); }
        if (!getConfig().isSet("economy")) { getConfig().set("economy", "PlayerPoints"); }
        
        if (!getConfig().isSet("Lobby_World")) { getConfig().set("Lobby_World", "world"); }
        if (!getConfig().isSet("Lobby_Server")) { getConfig().set("Lobby_Server", "Lobby"); }

        if (!getConfig().isSet("reward.beast_win")) { getConfig().set("reward.beast_win", 10); }
        if (!getConfig().isSet("reward.runners_win")) { getConfig().set("reward.runners_win", 3); }
        if (!getConfig().isSet("reward.beast_kill_runner")) { getConfig().set("reward.beast_kill_runner", 1); }
        if (!getConfig().isSet("reward.runners_kill_beast")) { getConfig().set("reward.runners_kill_beast", 15); }
        
        if (!getConfig().isSet("data.type")) { getConfig().set("data.type", "SQLite"); }
        if (!getConfig().isSet("data.mysql.server")) { getConfig().set("data.mysql.server", "localhost"); }
        if (!getConfig().isSet("data.mysql.db")) { getConfig().set("data.mysql.db", "RFTB"); }
        if (!getConfig().isSet("data.mysql.user")) { getConfig().set("data.mysql.user", "root"); }
        if (!getConfig().isSet("data.mysql.port")) { getConfig().set("data.mysql.port", 3306); }
        if (!getConfig().isSet("data.mysql.password")) { getConfig().set("data.mysql.password", "password"); }
        
        this.saveConfig();
        // Read after the defaults are saved, so it is "RFTB" when data.mysql.db was never
        // configured.
        database = getPlugin().getConfig().getString("data.mysql.db");
        
        // The setting is matched case-insensitively; any value other than Vault or PlayerPoints
        // hooks no economy.
        if (getConfig().getString("economy").equalsIgnoreCase("Vault")) VaultUtils.setupEconomy();
        else if (getConfig().getString("economy").equalsIgnoreCase("PlayerPoints")) PlayerPointsUtils.hookPlayerPoints();
        
        // The table is created synchronously here, before sql_worker starts, using the dialect
        // chosen by data.type; the statement is closed whether or not it succeeds.
        try (PreparedStatement pst = SQLConnectionThread.getConnection().prepareStatement((isMysql() ? Querys.MYSQL_CREATE.getQuery() : Querys.SQLITE_CREATE.getQuery()))) {
            pst.execute();
        }
        catch (SQLException e) { e.printStackTrace(); }
        
		// Both language files are saved before the bundles are loaded further down.
		Custom = new CustomConfig(this);
		lang_en = new CustomConfig("messages_en");
		lang_es = new CustomConfig("messages_es");
		Custom.saveDefaultConfig(lang_en);
		Custom.saveDefaultConfig(lang_es);
        
        // The worker starts only after the table exists, so queries it runs do not meet a missing
        // table.
        sql_worker = new SQLQueryThread();
        sql_worker.start();

        this.getServer().getPluginManager().registerEvents(new LogoutListener(),  this);
        this.getServer().getPluginManager().registerEvents(new PlayerListener(this),  this);
        this.getServer().getPluginManager().registerEvents(new InventoryListener(),  this);
        this.getServer().getPluginManager().registerEvents(new AbilityListener(), this);
        this.getServer().getPluginManager().registerEvents(new SignListener(), this);
        this.getServer().getPluginManager().registerEvents(new BlockListener(), this);
        this.getServer().getPluginManager().registerEvents(new WorldListener(), this);
        this.getServer().getPluginManager().registerEvents(new EntityListener(), this);
        this.getServer().getPluginManager().registerEvents(new GrapplingHookListener(this), this);
        this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        
        // The bar task runs every 20 ticks, starting at once; at the normal rate of 20 ticks a
        // second this is once a second.
        this.getServer().getScheduler().runTaskTimer(this, barTask, 0, 20L);
        
        if (getConfig().isSet("Spawn")) {
            Location lspawn = null;
            try {
                lspawn = ObjectConverter.getLocation(getConfig().getString("Spawn"));
            } catch (Exception e) { e.printStackTrace(); }
            // The configured Spawn is applied to the first loaded world only; one that cannot be read is skipped.
            if (lspawn != null) Bukkit.getWorlds().get(0).setSpawnLocation(lspawn.getBlockX(), lspawn.getBlockY(), lspawn.getBlockZ());
        }

        // Tasks started with runTaskTimer run on the main server thread. Those started with
        // runTaskTimerAsynchronously run off it; ZapperParticleTask, for example, runs every tick
        // after a 1-tick delay.
        this.getServer().getScheduler().runTaskTimer(this, new SignUpdateTask(), 20L, 40L);
        this.getServer().getScheduler().runTaskTimer(this, new PlayerMoveTask(), 20L, 10L);
        this.getServer().getScheduler().runTaskTimer(this, new BeastCompassTask(), 20L, 100L);
        this.getServer().getScheduler().runTaskTimerAsynchronously(this, new PlayerMetadataGCTask(), 10L, 11L);
        this.getServer().getScheduler().runTaskTimerAsynchronously(this, new ZapperParticleTask(), 1L, 1L);
        this.getServer().getScheduler().runTaskTimerAsynchronously(this, new PortalGunParticleTask(), 20L, 4L);
        this.getServer().getScheduler().runTaskTimerAsynchronously(this, new PortalGunTeleportTask(), 20L, 20L);
        this.getServer().getScheduler().runTaskTimer(this, new GameTicker(this), 20L, 20L);

        this.getLogger().info(String.format("Loading messages with default locale: [%s]",
                getConfig().getString("locale" , "en")));
        try {
            // new Locale takes the locale setting, for example "es", with "en" as the fallback
            // when it is unset.
            messageBundle = ResourceBundle.getBundle("messages", new Locale(getConfig().getString("locale" , "en")));
        } catch (MissingResourceException ex) {
            messageBundle = NULL_BUNDLE;
        }
        
        try {
            // Same base name and locale as above, but resolved through FileResClassLoader wrapped
            // around the plugin's own class loader.
            customBundle = ResourceBundle.getBundle("messages", new Locale(getConfig().getString("locale" , "en")), new FileResClassLoader(RFTB.class.getClassLoader()));
        } catch (MissingResourceException ex) {
            customBundle = NULL_BUNDLE;
        }
        
        // Runs after the spawn has been set, so the configured Spawn is the search centre.
        SignUpdateTask.detectSigns(Bukkit.getWorlds().get(0).getSpawnLocation(), 64);
        
        // The lines are looked up only after both bundles are loaded, since getMessage reads
        // messageBundle.
        List<String> announcements = new ArrayList<String>();
        announcements.add(getColoredMessage("game.announcements.line1"));
        announcements.add(getColoredMessage("game.announcements.line2"));
        announcements.add(getColoredMessage("game.announcements.line3"));
        announcements.add(getColoredMessage("game.announcements.line4"));
        announce = new AnnouncementTask();
        // The four lines are handed over together with the value 120, and the task is then run
        // every 20 ticks from the first tick.
        announce.addAnnouncements(announcements, 120);
        this.getServer().getScheduler().scheduleSyncRepeatingTask(this, announce, 0L, 20L);
        
        Bukkit.getServer().getWorlds().get(0).setGameRuleValue("commandBlockOutput", "false");
        
        Bukkit.getLogger().info(ChatColor.GREEN + "[RFTB] has been " + ChatColor.UNDERLINE + "enabled!");
        // Set after all the state above exists, so joins are handled only then.
        allow_connections = true;
        // Commands named rftb go to CmdExecutor; other commands declared by the plugin reach
        // onCommand below.
        this.getCommand("rftb").setExecutor(new CmdExecutor());
    }
    
    public
    void onDisable() {
        // The values are copied into an array first, so the loop does not walk the live map while
        // unload runs.
        RFTBPlayer[] mpl_list = player_map.values().toArray( new RFTBPlayer[ player_map.values().size() ] );
        for (RFTBPlayer mpl : mpl_list) {
            // Only entries that still have a Bukkit player are unloaded.
            if (mpl.getBukkitPlayer() != null) mpl.unload();
        }
        sql_worker.interrupt();
        Bukkit.getLogger().info(ChatColor.RED + "[RFTB] has been " + ChatColor.UNDERLINE + "disabled!");
    }
    
    public
    void createMaps() {
        (new File("maps")).mkdir();
        Games.initGames();
    }
    
    public static
    RFTB getPlugin() {
        return rftb2;
    }
    
    public static
    RFTBPlayer getRFTBPlayer(String name) {
        return player_map.getRFTBPlayer(name);
    }
    
    public
    void initHolograms(Player pl) {
        // Each hologram setting has the form "world;x;y;z". Field 0 is never read, because the
        // world always comes from Lobby_World. For "world;10;64;-5" the welcome hologram is placed
        // at 10, 65.5, -5. A setting with fewer than four fields throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        String h = getConfig().getString("holo.welcome", "world;0;0;0");
        double hx = Double.parseDouble(h.split(";")[1]);
        double hy = Double.parseDouble(h.split(";")[2]);
        double hz = Double.parseDouble(h.split(";")[3]);
        String hv = getConfig().getString("holo.vip", "world;0;0;0");
        double hvx = Double.parseDouble(hv.split(";")[1]);
        double hvy = Double.parseDouble(hv.split(";")[2]);
        double hvz = Double.parseDouble(hv.split(";")[3]);

        // Lines appear in the order given, so lobby5 is shown before lobby4; the bold-only entries
        // act as blank spacer lines. show is passed pl, so only that player is given the hologram.
        new Hologram(this,
                getColoredMessage("hologram.welcome.lobby1"),
                ChatColor.BOLD.toString(),
                getColoredMessage("hologram.welcome.lobby2"),
                getColoredMessage("hologram.welcome.lobby3"),
                
                getColoredMessage("hologram.welcome.lobby5"),
                ChatColor.BOLD.toString(),
                getColoredMessage("hologram.welcome.lobby4")
        ).show(new Location(Bukkit.getWorld(getConfig().getString("Lobby_World")), hx, hy+1.5, hz), pl);

        // Uses the holo.vip position, also raised by 1.5 blocks.
        new Hologram(this,
                getColoredMessage("hologram.welcome.perks.lobby1"),
                getColoredMessage("hologram.welcome.perks.lobby2"),
                getColoredMessage("hologram.welcome.perks.lobby3"),
                getColoredMessage("hologram.welcome.perks.lobby4"),
                getColoredMessage("hologram.welcome.perks.lobby5"),
                getColoredMessage("hologram.welcome.perks.lobby6"),
                ChatColor.BOLD.toString(),
                getColoredMessage("hologram.welcome.perks.lobby7")
        ).show(new Location(Bukkit.getWorld(getConfig().getString("Lobby_World")), hvx, hvy+1.5, hvz), pl);
    }
    
    public
    void sendMOTD(Player pl) {
        // The empty strings send blank chat lines between the message groups.
        pl.sendMessage(getColoredMessage("plugin.welcome.message1"));
        pl.sendMessage(getColoredMessage("plugin.welcome.message2"));
        pl.sendMessage("");
        pl.sendMessage(getColoredMessage("plugin.welcome.message3"));
        pl.sendMessage("");
        pl.sendMessage(getColoredMessage("plugin.welcome.message4"));
        pl.sendMessage(getColoredMessage("plugin.welcome.message5"));
    }
    
    private static
    String translate(String key) {
        // The file-based bundle is tried first. When it throws MissingResourceException for the
        // key, the packaged bundle is used instead.
        try {
            try {
                return RFTB.customBundle.getString(key);
            } catch (MissingResourceException ex) {
                return RFTB.messageBundle.getString(key);
            }
        } catch (MissingResourceException ex) {
            return RFTB.customBundle.getString(key);
        }
        
    }
    
    public static
    String getMessage(String key) {
        // A key absent from the packaged bundle is returned as it is, for example
        // "game.announcements.line1" itself, even if the file-based bundle has it. For a key that
        // is present, & colour codes in the text are turned into Bukkit colour codes.
        if(messageBundle.containsKey(key)){
            return ChatColor.translateAlternateColorCodes('&', translate(key));
        }else{
            return key;
        }
    }
    
    /**
     * Checks to see if the current locale IS es
     */
    public
    boolean isSpanish() {
        // An unset locale counts as "en", so this returns false.
        return "es".equals(getConfig().getString("locale", "en"));
    }
    
    public static
    String getColoredMessage(String key) {
        // Runs the & colour translation over the result of getMessage.
        return ChatColor.translateAlternateColorCodes('&', getMessage(key));
    }
    
    public static
    void clearChat(Player pl) {
        // Twenty empty messages push earlier chat lines out of the visible chat area.
        for(int x = 0; x < 20; x++) {
            pl.sendMessage("");
        }
    }

	public static boolean isMysql(){

		// Compared case-insensitively, so "mysql" also matches; SQLite and any other value give
		// false.
		return RFTB.getPlugin().getConfig().getString("data.type").equalsIgnoreCase("MySQL");
	}
    
    @Override
    public
    boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("forcestart")) {
            // The console cannot use forcestart because the command needs the sender's world.
            if (!(sender instanceof Player)) {
                log.error("/forcestart is a player, op-only command!", this.getClass());
                return true;
            }
            Player pl = (Player) sender;
            
            // A non-op gets no reply; returning true keeps Bukkit from printing the usage text.
            if (!pl.isOp())
                return true;
            
            RFTBPlayer mpl = getRFTBPlayer(pl.getName());
            
            if (mpl.getGame() != null && mpl.getGame().hasGameStarted()) {
                pl.sendMessage(ChatColor.RED + "This game is already running!");
                return true;
            }
            
            Game mg = null;
            // The first game whose world is the sender's current world is chosen; the map's
            // iteration order decides between games that share a world.
            for (Map.Entry<String, Game> data : Games.game_map.entrySet()) {
                if (data.getValue().getWorld().equals(pl.getWorld())) {
                    mg = data.getValue();
                    break;
                }
            }
            
            if (mg == null) {
                pl.sendMessage(ChatColor.RED + "Could not find game world '" + pl.getWorld().getName() + "'!");
                return true;
            }
            
            // Counts every player in the world, not only those joined to the game, so a world with
            // 1 player is refused.
            if (pl.getWorld().getPlayers().size() < 2) {
                pl.sendMessage(ChatColor.RED + "You need atleast 2 player(s) to /erinstart a game!");
                return true;
            }
            
            // Only the flag on the Game is set here; the game itself is not started in this
            // method.
            mg.force_start = true;
            pl.sendMessage(ChatColor.RED + "Set force_start = true in local world!");
            return true;
        }
        // Any other command is also reported as handled, so no usage message is shown.
        return true;
    }
}
