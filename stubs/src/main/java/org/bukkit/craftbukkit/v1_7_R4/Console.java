// The stand-in server's console: performs one action line and returns what it printed (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import me.confuser.barapi.BarAPI;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_7_R4.block.CraftBlockState;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftFish;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftItem;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftProjectile;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftMetaItem;
import org.bukkit.craftbukkit.v1_7_R4.scoreboard.CraftScoreboard;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.Event.Result;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import pgDev.bukkit.DisguiseCraft.DisguiseCraft;
import pgDev.bukkit.DisguiseCraft.disguise.Disguise;

public final class Console {
    private final CraftServer server;
    private final Map<Entity, String> launchedBy = new WeakHashMap<Entity, String>();
    private boolean stopped;

    private Console(CraftServer server) { this.server = server; }
    public static Console start(File folder) { return new Console(CraftServer.start(folder)); }
    public boolean isStopped() { return stopped; }

    public void stop() {
        if (stopped) return;
        stopped = true;
        server.shutdown();
    }

    public List<String> run(String line) {
        server.takeOutput();
        String l = line.replaceAll("\\s+#.*$", "").trim();
        if (!l.isEmpty() && !l.startsWith("#")) {
            Set<Entity> before = projectiles();
            try {
                String[] a = l.split("\\s+");
                perform(l, a);
                for (Entity e : projectiles()) if (!before.contains(e) && ((CraftProjectile) e).getShooter() == null && a.length > 1) launchedBy.put(e, a[1]);
            } catch (Bad e) {
                server.print(e.getMessage());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                server.print("bad arguments: " + l + (e.getMessage() == null ? "" : " (" + e.getMessage() + ")"));
            } catch (Throwable e) {
                StringWriter w = new StringWriter();
                e.printStackTrace(new PrintWriter(w));
                server.print("error in '" + l + "':");
                for (String s : w.toString().split("\r?\n")) server.print(s);
            }
        }
        return server.takeOutput();
    }

    private Set<Entity> projectiles() {
        Set<Entity> r = new HashSet<Entity>();
        for (org.bukkit.World w : server.getWorlds()) for (Entity e : w.getEntities()) if (e instanceof CraftProjectile) r.add(e);
        return r;
    }

    private static final String ACTIONS = " quit perm op coins cmd chat tp hold use click show step place break sign drop hit damage land fish fly swing open close bed food ";

    private static final class Bad extends RuntimeException { Bad(String m) { super(m); } }

    private CraftPlayer player(String name) {
        CraftPlayer p = (CraftPlayer) server.getPlayerExact(name);
        if (p == null) throw new Bad(name + " is not online");
        return p;
    }

    private CraftWorld world(String name) {
        CraftWorld w = (CraftWorld) server.getWorld(name);
        if (w == null) throw new Bad("no world " + name);
        return w;
    }

    private static String rest(String line, int skip) { return line.split("\\s+", skip + 1).length > skip ? line.split("\\s+", skip + 1)[skip] : ""; }
    private static String strip(String s) { return ChatColor.stripColor(s).replace('\n', ' '); }
    private static double d(String s) { return Double.parseDouble(s); }
    private static int i(String s) { return Integer.parseInt(s); }
    private static ItemStack held(Player p) { return p.getItemInHand().getType() == Material.AIR ? null : p.getItemInHand(); }
    private void say(CraftPlayer p, String what, boolean cancelled) { server.print(p.getName() + " " + what + (cancelled ? ": cancelled" : "")); }

    private void perform(String line, String[] a) {
        String action = a[0].toLowerCase();
        if (action.equals("stop")) { stop(); return; }
        if (action.equals("tick")) { for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--) server.tick(); return; }
        if (action.equals("maxplayers")) { server.setMaxPlayers(i(a[1])); return; }
        if (action.equals("console")) { server.dispatchCommand(server.getConsoleSender(), rest(line, 1)); return; }
        if (action.equals("join")) { join(a); return; }
        if (action.equals("block")) { Block b = world(a[1]).getBlockAt(i(a[2]), i(a[3]), i(a[4])); b.setType(Material.valueOf(a[5].toUpperCase())); if (a.length > 6) b.setData(Byte.parseByte(a[6])); return; }
        if (action.equals("weather")) { weather(world(a[1]), a); return; }
        if (action.equals("flow") || action.equals("spread")) { spread(world(a[1]).getBlockAt(i(a[2]), i(a[3]), i(a[4])), BlockFace.valueOf(a[5].toUpperCase()), action.equals("flow")); return; }
        if (action.equals("explode")) { CraftWorld w = world(a[1]); w.createExplosion(new Location(w, d(a[2]), d(a[3]), d(a[4])), a.length > 5 ? Float.parseFloat(a[5]) : 3F, false); return; }
        if (!ACTIONS.contains(" " + action + " ")) throw new Bad("unknown action: " + a[0]);
        if (a.length < 2) throw new Bad("bad arguments: " + line);
        if (action.equals("coins")) { server.setCoins(a[1], i(a[2])); return; }
        CraftPlayer p = player(a[1]);
        CraftWorld w = p.getWorld();
        if (action.equals("quit")) p.quit();
        else if (action.equals("perm")) { if (a[2].startsWith("-")) p.perms.remove(a[2].substring(1).toLowerCase()); else p.perms.add(a[2].toLowerCase()); }
        else if (action.equals("op")) p.setOp(true);
        else if (action.equals("cmd")) server.dispatchCommand(p, rest(line, 2));
        else if (action.equals("chat")) chat(p, rest(line, 2));
        else if (action.equals("tp")) { CraftWorld to = world(a[2]); if (!p.teleport(new Location(to, d(a[3]), d(a[4]), d(a[5]), a.length > 7 ? Float.parseFloat(a[6]) : 0, a.length > 7 ? Float.parseFloat(a[7]) : 0))) say(p, "teleport", true); }
        else if (action.equals("hold")) p.getInventory().setHeldItemSlot(i(a[2]));
        else if (action.equals("use")) {
            Block b = a.length > 5 ? w.getBlockAt(i(a[3]), i(a[4]), i(a[5])) : null;
            boolean left = a[2].equalsIgnoreCase("left");
            // The clicked face is always UP here, while the real server reports the face actually
            // hit.
            CraftWorld.call(new PlayerInteractEvent(p, b == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR) : left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, held(p), b, b == null ? null : BlockFace.UP));
        }
        else if (action.equals("click")) { int s = i(a[2]); CraftWorld.call(new InventoryClickEvent(p.getOpenInventory(), s < 0 ? SlotType.OUTSIDE : SlotType.CONTAINER, s, false, false)); }
        else if (action.equals("show")) show(p);
        else if (action.equals("step")) {
            Location l = p.getLocation();
            p.move(new Location(w, i(a[2]) + 0.5, i(a[3]), i(a[4]) + 0.5, l.getYaw(), l.getPitch()));
            Block b = w.getBlockAt(i(a[2]), i(a[3]), i(a[4]));
            if (b.getType().name().endsWith("_PLATE")) CraftWorld.call(new PlayerInteractEvent(p, Action.PHYSICAL, null, b, null));
        }
        else if (action.equals("place")) place(p, w.getBlockAt(i(a[2]), i(a[3]), i(a[4])));
        else if (action.equals("break")) {
            Block b = w.getBlockAt(i(a[2]), i(a[3]), i(a[4]));
            boolean c = CraftWorld.call(new BlockBreakEvent(b, p)).isCancelled();
            say(p, "broke " + b.getType() + " at " + CraftWorld.at(b.getLocation()), c);
            // Only air is set here, while a real survival-mode break would also drop the block's
            // items.
            if (!c) b.setType(Material.AIR);
        }
        else if (action.equals("sign")) sign(p, w.getBlockAt(i(a[2]), i(a[3]), i(a[4])), rest(line, 5));
        else if (action.equals("drop")) {
            ItemStack h = held(p);
            if (h == null) throw new Bad(p.getName() + " holds nothing");
            CraftItem item = new CraftItem(p.getLocation(), h.clone());
            boolean c = CraftWorld.call(new PlayerDropItemEvent(p, item)).isCancelled();
            say(p, "dropped " + h.getType() + " x" + h.getAmount(), c);
            if (!c) { p.setItemInHand(null); w.addEntity(item); }
        }
        else if (action.equals("hit")) damage(player(a[2]), a.length > 3 ? d(a[3]) : 1, p, DamageCause.ENTITY_ATTACK);
        else if (action.equals("damage")) damage(p, d(a[3]), null, DamageCause.valueOf(a[2].toUpperCase()));
        else if (action.equals("land")) land(p, i(a[2]), i(a[3]), i(a[4]));
        else if (action.equals("fish")) fish(p, PlayerFishEvent.State.valueOf(a[2].toUpperCase()), a);
        else if (action.equals("fly")) {
            boolean on = a[2].equalsIgnoreCase("on");
            if (!p.getAllowFlight()) throw new Bad(p.getName() + " may not fly");
            boolean c = CraftWorld.call(new PlayerToggleFlightEvent(p, on)).isCancelled();
            say(p, on ? "flies" : "lands", c);
            if (!c) p.setFlying(on);
        }
        else if (action.equals("swing")) CraftWorld.call(new PlayerAnimationEvent(p));
        else if (action.equals("bed")) say(p, "enters the bed", CraftWorld.call(new PlayerBedEnterEvent(p, w.getBlockAt(i(a[2]), i(a[3]), i(a[4])))).isCancelled());
        else if (action.equals("food")) { boolean c = CraftWorld.call(new FoodLevelChangeEvent(p, i(a[2]))).isCancelled(); say(p, "food " + a[2], c); if (!c) p.setFoodLevel(i(a[2])); }
        else if (action.equals("open")) {
            Block b = w.getBlockAt(i(a[2]), i(a[3]), i(a[4]));
            PlayerInteractEvent e = CraftWorld.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, held(p), b, BlockFace.UP));
            if (e.useInteractedBlock() == Result.DENY) say(p, "open", true);
            else if (b.getType() == Material.CHEST) p.openInventory(w.getChestInventory(b.getX(), b.getY(), b.getZ()));
        }
        else p.closeInventory();
    }

    private void join(String[] a) {
        String name = a[1];
        if (server.getPlayerExact(name) != null) throw new Bad(name + " is already online");
        CraftPlayer p = new CraftPlayer(server, name);
        for (int k = 2; k < a.length; k++) if (k == 2 && a[k].equals("op")) p.setOp(true); else p.perms.add(a[k].toLowerCase());
        InetAddress ip = InetAddress.getLoopbackAddress();
        AsyncPlayerPreLoginEvent pre = CraftWorld.call(new AsyncPlayerPreLoginEvent(name, ip, p.getUniqueId()));
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) { server.print(name + " refused: " + strip(pre.getKickMessage())); return; }
        PlayerLoginEvent login = new PlayerLoginEvent(p, "localhost", ip);
        if (server.getOnlinePlayers().size() >= server.getMaxPlayers()) login.disallow(PlayerLoginEvent.Result.KICK_FULL, "The server is full!");
        if (CraftWorld.call(login).getResult() != PlayerLoginEvent.Result.ALLOWED) { server.print(name + " refused: " + strip(login.getKickMessage())); return; }
        server.addPlayer(p);
        p.getWorld().addEntity(p);
        PlayerJoinEvent join = CraftWorld.call(new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game."));
        if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) server.broadcastMessage(join.getJoinMessage());
    }

    private void chat(CraftPlayer p, String text) {
        AsyncPlayerChatEvent e = CraftWorld.call(new AsyncPlayerChatEvent(true, p, text, new LinkedHashSet<Player>(server.getOnlinePlayers())));
        if (e.isCancelled()) return;
        String msg = String.format(e.getFormat(), p.getDisplayName(), e.getMessage());
        // Unlike CraftBukkit, the formatted line is not also sent to the console.
        for (Player r : e.getRecipients()) r.sendMessage(msg);
    }

    private void place(CraftPlayer p, Block b) {
        ItemStack h = held(p);
        if (h == null || !h.getType().isBlock()) throw new Bad(p.getName() + " holds no block");
        CraftBlockState replaced = (CraftBlockState) b.getState();
        b.setType(h.getType());
        b.setData((byte) h.getDurability());
        // canBuild is fixed at true and the block placed against is always the one below, while
        // CraftBukkit derives both from the actual placement.
        boolean c = CraftWorld.call(new BlockPlaceEvent(b, replaced, b.getRelative(BlockFace.DOWN), h, p, true)).isCancelled();
        say(p, "placed " + h.getType() + " at " + CraftWorld.at(b.getLocation()), c);
        if (c) replaced.update(true);
        else if (h.getAmount() > 1) h.setAmount(h.getAmount() - 1);
        else p.setItemInHand(null);
    }

    private void sign(CraftPlayer p, Block b, String text) {
        if (!(b.getState() instanceof Sign)) b.setType(Material.SIGN_POST);
        String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
        for (int k = 0; k < 4; k++) if (lines[k] == null) lines[k] = "";
        SignChangeEvent e = CraftWorld.call(new SignChangeEvent(b, p, lines));
        say(p, "wrote sign at " + CraftWorld.at(b.getLocation()), e.isCancelled());
        if (e.isCancelled()) return;
        Sign s = (Sign) b.getState();
        for (int k = 0; k < 4; k++) s.setLine(k, e.getLine(k));
        s.update();
    }

    private void spread(Block b, BlockFace face, boolean flow) {
        Block to = b.getRelative(face);
        CraftBlockState old = (CraftBlockState) to.getState();
        if (!flow) to.setType(b.getType());
        boolean c = flow ? CraftWorld.call(new BlockFromToEvent(b, to)).isCancelled() : CraftWorld.call(new BlockSpreadEvent(to, b, to.getState())).isCancelled();
        server.print(b.getType() + (flow ? " flowed to " : " spread to ") + CraftWorld.at(to.getLocation()) + (c ? ": cancelled" : ""));
        if (c) old.update(true); else to.setType(b.getType());
    }

    private void damage(CraftPlayer target, double amount, Entity source, DamageCause cause) {
        EntityDamageEvent e = target.damage(amount, source, cause);
        if (e == null) throw new Bad(target.getName() + " is dead");
        server.print(target.getName() + " took " + (e.isCancelled() ? amount : e.getDamage()) + " " + cause + " damage" + (source == null ? "" : " from " + ((Player) source).getName()) + (e.isCancelled() ? ": cancelled" : ", health " + target.getHealth()));
    }

    private CraftProjectile projectile(CraftPlayer p, boolean hook) {
        CraftProjectile found = null;
        for (Entity e : projectiles())
            if (hook == e instanceof Fish && (((CraftProjectile) e).getShooter() == p || p.getName().equals(launchedBy.get(e))) && (found == null || e.getEntityId() > found.getEntityId())) found = (CraftProjectile) e;
        return found;
    }

    private void land(CraftPlayer p, int x, int y, int z) {
        CraftProjectile pr = projectile(p, false);
        if (pr == null) throw new Bad(p.getName() + " has no projectile in flight");
        pr.move(new Location(pr.getWorld(), x, y, z));
        server.print(pr.getType() + " landed at " + CraftWorld.at(pr.getLocation()));
        if (pr instanceof WitherSkull) pr.getWorld().explode(pr, pr.getLocation(), 1F, "true".equals(pr.getWorld().getGameRuleValue("mobGriefing")));
        CraftWorld.call(new ProjectileHitEvent(pr));
        pr.remove();
    }

    private void fish(CraftPlayer p, PlayerFishEvent.State state, String[] a) {
        CraftProjectile hook = projectile(p, true);
        if (state == PlayerFishEvent.State.FISHING) {
            if (hook != null) throw new Bad(p.getName() + " already has a hook out");
            CraftFish f = (CraftFish) p.getWorld().createEntity(p.getLocation().add(0, 1.52, 0), EntityType.FISHING_HOOK);
            f.shooter = p;
            f.setVelocity(p.getLocation().getDirection());
            boolean c = CraftWorld.call(new PlayerFishEvent(p, null, f, state)).isCancelled();
            say(p, "casts a hook", c);
            if (!c) p.getWorld().addEntity(f);
            return;
        }
        if (hook == null) throw new Bad(p.getName() + " has no hook out");
        Entity caught = null;
        if (state == PlayerFishEvent.State.IN_GROUND) hook.move(new Location(hook.getWorld(), d(a[3]), d(a[4]), d(a[5])));
        if (state == PlayerFishEvent.State.CAUGHT_ENTITY && a[3].equalsIgnoreCase("item")) {
            for (Entity e : hook.getNearbyEntities(1.5, 1.5, 1.5)) if (e instanceof Item) caught = e;
            if (caught == null) throw new Bad("no item at the hook");
        } else if (state == PlayerFishEvent.State.CAUGHT_ENTITY) caught = player(a[3]);
        say(p, "reels in: " + state, CraftWorld.call(new PlayerFishEvent(p, caught, (Fish) hook, state)).isCancelled());
        hook.remove();
    }

    private void weather(CraftWorld w, String[] a) {
        String what = a[2].toLowerCase();
        if (what.equals("lightning")) { w.strikeLightning(new Location(w, d(a[3]), d(a[4]), d(a[5]))); return; }
        if (what.equals("rain")) w.setStorm(true);
        else if (what.equals("thunder")) w.setThundering(true);
        else if (what.equals("clear")) { w.setStorm(false); w.setThundering(false); }
        else throw new Bad("bad weather: " + what);
        server.print("weather in " + w.getName() + ": " + (w.hasStorm() ? "rain" : "clear") + (w.isThundering() ? ", thunder" : ""));
    }

    private static String describe(ItemStack is) {
        StringBuilder b = new StringBuilder(is.getType().name());
        if (is.getDurability() != 0) b.append(':').append(is.getDurability());
        b.append(" x").append(is.getAmount());
        if (is.hasItemMeta() && is.getItemMeta().hasDisplayName()) b.append(" \"").append(strip(is.getItemMeta().getDisplayName())).append('"');
        if (is.hasItemMeta() && is.getItemMeta().hasLore()) { b.append(" lore"); for (String l : is.getItemMeta().getLore()) b.append(" \"").append(strip(l)).append('"'); }
        if (is instanceof CraftItemStack && ((CraftItemStack) is).glows()) b.append(" glow");
        if (is.hasItemMeta()) b.append(strip(((CraftMetaItem) is.getItemMeta()).book()));
        return b.toString();
    }

    private void show(CraftPlayer p) {
        String n = p.getName();
        Location l = p.getLocation();
        server.print(n + " location " + CraftWorld.at(l) + " yaw " + l.getYaw() + " pitch " + l.getPitch());
        server.print(n + " health " + p.getHealth() + " food " + p.getFoodLevel() + (p.isDead() ? " dead" : ""));
        server.print(n + " xp " + p.getExp());
        server.print(n + " flight " + (p.getAllowFlight() ? "allowed" : "not allowed") + (p.isFlying() ? ", flying" : ""));
        server.print(n + " display " + strip(p.getDisplayName()));
        StringBuilder unseen = new StringBuilder();
        for (Player q : server.getOnlinePlayers()) if (!p.canSee(q)) unseen.append(' ').append(q.getName());
        if (unseen.length() > 0) server.print(n + " cannot see" + unseen);
        server.print(n + " held " + p.getInventory().getHeldItemSlot());
        for (int k = 0; k < 36; k++) if (p.getInventory().getItem(k) != null) server.print(n + " slot " + k + " " + describe(p.getInventory().getItem(k)));
        String[] armour = {"boots", "leggings", "chestplate", "helmet"};
        for (int k = 3; k >= 0; k--) if (p.getInventory().getArmorContents()[k] != null) server.print(n + " slot " + armour[k] + " " + describe(p.getInventory().getArmorContents()[k]));
        server.print(n + " open " + strip(p.getOpenInventory().getTitle()));
        Inventory top = p.getOpenInventory().getTopInventory();
        for (int k = 0; k < top.getSize(); k++) if (top.getItem(k) != null) server.print(n + " open slot " + k + " " + describe(top.getItem(k)));
        if (p.getScoreboard() instanceof CraftScoreboard) for (String s : ((CraftScoreboard) p.getScoreboard()).sidebarLines()) server.print(n + " sidebar " + strip(s));
        if (BarAPI.hasBar(p)) server.print(n + " bar " + strip(BarAPI.getMessage(p)) + " " + BarAPI.getHealth(p));
        Disguise dg = DisguiseCraft.getAPI().getDisguise(p);
        server.print(n + " disguise " + (dg == null ? "none" : dg.type + (dg.metadata.getString(10) == null ? "" : " named " + strip(dg.metadata.getString(10)))));
        server.print(n + " metadata " + String.join(" ", server.metadataKeys(p)));
    }
}
