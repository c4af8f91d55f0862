// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.v1_7_R4.EntityPlayer;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftLivingEntity implements Player {
    public final Set<String> perms = new HashSet<String>();
    private final String name;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final CraftInventory crafting = new CraftInventory(this, 5, "container.crafting");
    private final Set<String> hidden = new HashSet<String>();
    private String displayName, listName;
    private InventoryView view;
    private Scoreboard scoreboard;
    private Location compassTarget;
    private boolean op, allowFlight, flying, collides = true;
    private int food = 20;
    private float exp;
    private final Player.Spigot spigot = new Player.Spigot() {
        @Override public void setCollidesWithEntities(boolean collides) { CraftPlayer.this.collides = collides; }
    };

    public CraftPlayer(org.bukkit.craftbukkit.v1_7_R4.CraftServer server, String name) {
        super(server.getWorlds().get(0).getSpawnLocation(), EntityType.PLAYER);
        this.name = displayName = listName = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        entity = new EntityPlayer(getWorld().getHandle(), this);
        scoreboard = server.getScoreboardManager().getMainScoreboard();
        compassTarget = getWorld().getSpawnLocation();
    }

    public EntityPlayer getHandle() { return (EntityPlayer) entity; }
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name == null ? getName() : name; }

    public void setPlayerListName(String name) {
        if (name == null) name = getName();
        if (name.length() > 16) throw new IllegalArgumentException("Player list names can only be a maximum of 16 characters long");
        for (Player p : server().getOnlinePlayers()) if (p != this && ((CraftPlayer) p).listName.equals(name)) throw new IllegalArgumentException(name + " is already assigned as a player list name for someone");
        listName = name;
    }

    /**
     * Messages are printed through server().print with colors stripped, one line per newline,
     * instead of being sent to a client as on the server.
     */
    public void sendMessage(String message) { if (isOnline()) for (String l : ChatColor.stripColor(message).split("\n", -1)) server().print(name + ": " + l); }
    public boolean isOnline() { return server().getPlayerExact(name) == this; }
    public boolean isOp() { return op; }
    public void setOp(boolean value) { op = value; }
    /**
     * Op status grants every node here, while on the server an op still lacks permissions whose
     * default is false; lookups are lowercased as on the server.
     */
    public boolean hasPermission(String perm) { return op || perms.contains(perm.toLowerCase()); }

    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!isOnline()) return;
        StringBuilder b = new StringBuilder();
        for (byte c : message) b.append(c >= 32 && c < 127 ? String.valueOf((char) c) : String.format("\\x%02X", c & 0xFF));
        server().print(name + " plugin message " + channel + ": " + b);
    }

    public void kickPlayer(String message) {
        if (!isOnline()) return;
        server().print(name + " kicked: " + ChatColor.stripColor(message).replace('\n', ' '));
        quit();
    }

    public void quit() {
        closeInventory();
        PlayerQuitEvent e = CraftWorld.call(new PlayerQuitEvent(this, ChatColor.YELLOW + name + " left the game."));
        getWorld().removeEntity(this);
        server().removePlayer(this);
        if (e.getQuitMessage() != null && !e.getQuitMessage().isEmpty()) server().broadcastMessage(e.getQuitMessage());
    }

    /**
     * Only the sound name is printed; location, volume and pitch are ignored, and nothing reaches
     * a client.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { if (isOnline()) server().print(name + " sound " + sound); }
    /**
     * Empty here; on the server this resends the player's inventory to the client.
     */
    public void updateInventory() {}
    public void setExp(float exp) { this.exp = exp; }
    public float getExp() { return exp; }
    public int getFoodLevel() { return food; }
    public void setFoodLevel(int value) { food = value; }
    public void hidePlayer(Player player) { hidden.add(player.getName()); }
    public void showPlayer(Player player) { hidden.remove(player.getName()); }
    public boolean canSee(Player player) { return !hidden.contains(player.getName()); }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean flight) { if (!flight) flying = false; allowFlight = flight; }
    public boolean isFlying() { return flying; }

    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    /**
     * Derived from the flying flag, unlike the server, which reports the entity's own on-ground
     * state.
     */
    @Override public boolean isOnGround() { return !flying; }
    public Scoreboard getScoreboard() { return scoreboard; }

    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    public Player.Spigot spigot() { return spigot; }
    public void setCompassTarget(Location loc) { compassTarget = loc; }
    public Location getCompassTarget() { return compassTarget; }
    public CraftInventoryPlayer getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return view != null ? view : new CraftInventoryView(this, crafting); }

    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        InventoryView v = new CraftInventoryView(this, inv);
        if (CraftWorld.call(new InventoryOpenEvent(v)).isCancelled()) return null;
        view = v;
        server().print(name + " opened " + ChatColor.stripColor(inv.getTitle()));
        return v;
    }

    public void closeInventory() {
        InventoryView v = view;
        view = null;
        if (v != null) CraftWorld.call(new InventoryCloseEvent(v));
    }

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

    @Override public boolean teleport(Location to) {
        if (to == null || to.getWorld() == null) throw new IllegalArgumentException("The location and its world cannot be null");
        if (dead || !isOnline()) return false;
        Location from = getLocation();
        PlayerTeleportEvent e = CraftWorld.call(new PlayerTeleportEvent(this, from, to));
        if (e.isCancelled() || e.getTo() == null) return false;
        leaveVehicle();
        move(e.getTo());
        if (from.getWorld() != getWorld()) CraftWorld.call(new PlayerChangedWorldEvent(this, from.getWorld()));
        return true;
    }

    private void clearAll() { inventory.clear(); inventory.setArmorContents(new ItemStack[4]); }

    @Override protected void die() {
        dead = true;
        Location at = getLocation();
        boolean keep = "true".equals(getWorld().getGameRuleValue("keepInventory"));
        List<ItemStack> drops = new ArrayList<ItemStack>();
        if (!keep) for (ItemStack i : inventory.getContents()) if (i != null) drops.add(i);
        if (!keep) for (ItemStack i : inventory.getArmorContents()) if (i != null) drops.add(i);
        PlayerDeathEvent e = CraftWorld.call(new PlayerDeathEvent(this, drops, 0, name + " died"));
        if (e.getDeathMessage() != null && !e.getDeathMessage().isEmpty()) server().broadcastMessage(e.getDeathMessage());
        if (dead && !keep) clearAll();
        for (ItemStack i : e.getDrops()) at.getWorld().dropItem(at, i);
    }

    public void respawn(boolean flag) {
        CraftWorld from = getWorld();
        if (!flag && !"true".equals(from.getGameRuleValue("keepInventory"))) clearAll();
        dead = false;
        health = maxHealth;
        food = 20;
        setFireTicks(0);
        for (PotionEffect p : getActivePotionEffects()) removePotionEffect(p.getType());
        move(CraftWorld.call(new PlayerRespawnEvent(this, server().getWorlds().get(0).getSpawnLocation(), false)).getRespawnLocation());
        if (from != getWorld()) CraftWorld.call(new PlayerChangedWorldEvent(this, from));
    }

    @Override public void setMetadata(String key, MetadataValue value) { server().getPlayerMetadata().setMetadata(this, key, value); }
    @Override public List<MetadataValue> getMetadata(String key) { return server().getPlayerMetadata().getMetadata(this, key); }
    @Override public boolean hasMetadata(String key) { return server().getPlayerMetadata().hasMetadata(this, key); }
    @Override public void removeMetadata(String key, Plugin owningPlugin) { server().getPlayerMetadata().removeMetadata(this, key, owningPlugin); }
}
