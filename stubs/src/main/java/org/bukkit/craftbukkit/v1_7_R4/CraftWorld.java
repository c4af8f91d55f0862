// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.WorldServer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.block.CraftBlock;
import org.bukkit.craftbukkit.v1_7_R4.entity.*;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventory;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    private static final DecimalFormat NUM = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private static int count;
    private final CraftServer server;
    private final String name;
    private final WorldServer world;
    private final Map<Long, Integer> blocks = new HashMap<Long, Integer>();
    private final Map<Long, String[]> signs = new HashMap<Long, String[]>();
    private final Map<Long, CraftInventory> chests = new HashMap<Long, CraftInventory>();
    private final List<CraftEntity> entities = new ArrayList<CraftEntity>();
    private final Map<String, String> rules = new HashMap<String, String>();
    private int spawnX, spawnY = 64, spawnZ, weatherDuration, thunderDuration;
    private boolean storm, thundering, autoSave = true, keepSpawn = true;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        world = new WorldServer(this, count++ == 0 ? 0 : 9 + count);
        for (String r : "doFireTick mobGriefing doMobSpawning doMobLoot doTileDrops commandBlockOutput naturalRegeneration doDaylightCycle".split(" ")) rules.put(r, "true");
        rules.put("keepInventory", "false");
        new File(name).mkdirs();
    }

    public static <T extends Event> T call(T event) { Bukkit.getServer().getPluginManager().callEvent(event); return event; }
    public static String at(Location l) { return l.getWorld().getName() + " " + NUM.format(l.getX()) + " " + NUM.format(l.getY()) + " " + NUM.format(l.getZ()); }
    private static long key(int x, int y, int z) { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | y & 0xFFF; }
    public WorldServer getHandle() { return world; }
    public String getName() { return name; }
    public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    public int getTypeAndData(int x, int y, int z) { Integer v = blocks.get(key(x, y, z)); return v == null ? 0 : v; }

    public void setTypeAndData(int x, int y, int z, Material type, byte data) {
        long k = key(x, y, z);
        if (Material.getMaterial(getTypeAndData(x, y, z) >> 8) != type) { signs.remove(k); chests.remove(k); }
        if (type == Material.AIR) blocks.remove(k); else blocks.put(k, type.getId() << 8 | data & 0xFF);
    }

    public String[] getSignLines(int x, int y, int z) {
        String[] l = signs.get(key(x, y, z));
        if (l == null) signs.put(key(x, y, z), l = new String[] {"", "", "", ""});
        return l;
    }

    public CraftInventory getChestInventory(int x, int y, int z) {
        CraftInventory i = chests.get(key(x, y, z));
        if (i == null) chests.put(key(x, y, z), i = new CraftInventory(null, 27, "container.chest"));
        return i;
    }

    public List<Entity> getEntities() { return new ArrayList<Entity>(entities); }

    public List<Player> getPlayers() {
        List<Player> r = new ArrayList<Player>();
        for (CraftEntity e : entities) if (e instanceof Player) r.add((Player) e);
        return r;
    }

    public boolean addEntity(CraftEntity e) {
        if (e instanceof Projectile && call(new ProjectileLaunchEvent(e)).isCancelled()) { e.remove(); return false; }
        entities.add(e);
        List<EntityPlayer> ps = new ArrayList<EntityPlayer>();
        for (Player p : getPlayers()) ps.add(((CraftPlayer) p).getHandle());
        world.tracker.track(e.getHandle(), ps);
        return true;
    }

    public void removeEntity(CraftEntity e) { entities.remove(e); world.tracker.untrackEntity(e.getHandle()); }
    public Location getSpawnLocation() { return new Location(this, spawnX + 0.5, spawnY, spawnZ + 0.5); }
    public boolean setSpawnLocation(int x, int y, int z) { spawnX = x; spawnY = y; spawnZ = z; return true; }

    public CraftEntity createEntity(Location l, EntityType type) {
        switch (type) {
            case SNOWBALL: return new CraftSnowball(l);
            case WITHER_SKULL: return new CraftWitherSkull(l);
            case FISHING_HOOK: return new CraftFish(l);
            case FIREWORK: return new CraftFirework(l);
            case PLAYER: case DROPPED_ITEM: case LIGHTNING: throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
            default: return new CraftLivingEntity(l, type);
        }
    }

    public Entity spawnEntity(Location loc, EntityType type) { CraftEntity e = createEntity(loc, type); addEntity(e); return e; }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (EntityType t : EntityType.values()) if (t.getEntityClass() == clazz) return clazz.cast(spawnEntity(location, t));
        throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
    }

    public Item dropItem(Location location, ItemStack item) { CraftItem i = new CraftItem(location, item.clone()); addEntity(i); return i; }
    public LightningStrike strikeLightning(Location loc) { return strike(loc, false); }
    public LightningStrike strikeLightningEffect(Location loc) { return strike(loc, true); }

    private LightningStrike strike(Location loc, boolean effect) {
        CraftLightningStrike bolt = new CraftLightningStrike(loc, effect);
        // Unlike CraftBukkit, the bolt is never added to the world's entities and sets no fire and
        // does no damage; only a line is printed and the event is fired.
        server.print((effect ? "lightning effect at " : "lightning at ") + at(loc) + (call(new LightningStrikeEvent(this, bolt)).isCancelled() ? " cancelled" : ""));
        return bolt;
    }

    /**
     * Unlike CraftBukkit, setFire is ignored, so no fire is placed, and the explosion damages no
     * entities; it only clears blocks through explode.
     */
    public boolean createExplosion(Location loc, float power, boolean setFire) { return explode(null, loc, power, true); }

    public boolean explode(Entity source, Location loc, float power, boolean breakBlocks) {
        if (!breakBlocks) { server.print("explosion at " + at(loc) + " power " + NUM.format(power)); return true; }
        List<Block> list = new ArrayList<Block>();
        int r = (int) Math.ceil(power);
        for (int x = loc.getBlockX() - r; x <= loc.getBlockX() + r; x++)
            for (int y = loc.getBlockY() - r; y <= loc.getBlockY() + r; y++)
                for (int z = loc.getBlockZ() - r; z <= loc.getBlockZ() + r; z++) {
                    double dx = x + 0.5 - loc.getX(), dy = y + 0.5 - loc.getY(), dz = z + 0.5 - loc.getZ();
                    if (getTypeAndData(x, y, z) != 0 && dx * dx + dy * dy + dz * dz <= power * power) list.add(getBlockAt(x, y, z));
                }
        EntityExplodeEvent e = call(new EntityExplodeEvent(source, loc.clone(), list, 0.3F));
        if (e.isCancelled()) { server.print("explosion at " + at(loc) + " cancelled"); return false; }
        for (Block b : e.blockList()) b.setType(Material.AIR);
        server.print("explosion at " + at(loc) + " power " + NUM.format(power) + ", " + e.blockList().size() + " blocks destroyed");
        return true;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Player p : getPlayers()) if (p.getLocation().distance(location) <= Math.max(16, 16 * volume)) p.playSound(location, sound, volume, pitch);
    }

    public boolean hasStorm() { return storm; }
    public void setStorm(boolean hasStorm) { if (!call(new WeatherChangeEvent(this, hasStorm)).isCancelled()) { storm = hasStorm; weatherDuration = 0; } }
    public void setWeatherDuration(int duration) { weatherDuration = duration; }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thundering) { if (!call(new ThunderChangeEvent(this, thundering)).isCancelled()) { this.thundering = thundering; thunderDuration = 0; } }
    public void setThunderDuration(int duration) { thunderDuration = duration; }
    /**
     * Unlike CraftBukkit, where this turns world saving on or off, the flag is only stored and
     * changes nothing here.
     */
    public void setAutoSave(boolean value) { autoSave = value; }
    /**
     * Unlike CraftBukkit, which loads or unloads the spawn chunks, the flag is only stored.
     */
    public void setKeepSpawnInMemory(boolean keepLoaded) { keepSpawn = keepLoaded; }
    /**
     * Empty here, while CraftBukkit writes the world to disk.
     */
    public void save() {}
    public String getGameRuleValue(String rule) { return rules.get(rule); }

    public boolean setGameRuleValue(String rule, String value) {
        if (rule == null || value == null || !rules.containsKey(rule)) return false;
        rules.put(rule, value);
        return true;
    }
}
