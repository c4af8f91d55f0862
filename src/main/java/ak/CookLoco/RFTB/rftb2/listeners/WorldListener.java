/*
 * Keeps arena worlds fixed. In a game that hasn't started, players other than the beast can't open
 * inventories. Chests open as copies unless chest_edit_mode is on. Rain, thunder and lightning are
 * suppressed, and newly generated chunks are unloaded. An explosion either breaks nothing or has
 * its blocks put back ten seconds later.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.Inventory;

public class WorldListener implements Listener {
	/**
	 * Static switch; while it is true, chests open directly so their real contents can be changed.
	 */
	public static boolean chest_edit_mode = false;

	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent e) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(e.getPlayer().getName());

		if ((mpl.getGame() != null) && (!mpl.getGame().hasGameStarted()) && (!mpl.isBeast())) {
			mpl.getBukkitPlayer().sendMessage(ChatColor.RED + "You " + ChatColor.UNDERLINE + "cannot" + ChatColor.RED
					+ " perform that action right now.");
			e.setCancelled(true);
		} else if ((e.getInventory().getTitle().equalsIgnoreCase("container.chest")
				|| e.getInventory().getTitle().equalsIgnoreCase("container.doubleChest")) && !chest_edit_mode) {
			// The player edits the copy titled "RFTB Chest", so items taken leave the chest
			// block's own inventory untouched. The open sound is played by hand because the
			// original open was cancelled.
			Inventory clone_inv = Bukkit.createInventory(null, e.getInventory().getSize(), "RFTB Chest");
			clone_inv.setContents(e.getInventory().getContents());
			e.setCancelled(true);
			mpl.getBukkitPlayer().openInventory(clone_inv);
			mpl.getBukkitPlayer().playSound(mpl.getBukkitPlayer().getLocation(), Sound.CHEST_OPEN, 1.0F, 1.0F);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onInventoryClose(InventoryCloseEvent e) {
		// Matched by title, so only the copies opened above play the close sound.
		if (e.getInventory().getTitle().equalsIgnoreCase("RFTB Chest")) {
			Player pl = (Player) e.getPlayer();
			pl.playSound(pl.getLocation(), Sound.CHEST_CLOSE, 1.0F, 1.0F);
		}
	}

	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent e) {
		// Chunks in worlds listed as loading are kept in memory.
		if (RFTB.loading_worlds.contains(e.getWorld().getName()))
			e.setCancelled(true);
	}

	/**
	 * Runs at MONITOR, after the cancelling handler below, and sets both durations to zero five
	 * ticks later.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onWeatherChangeEvent(WeatherChangeEvent e) {
		final World w = e.getWorld();
		Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
			public void run() {
				w.setWeatherDuration(0);
				w.setThunderDuration(0);
			}
		}, 5L);
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onWeatherChange(WeatherChangeEvent event) {
		// Only changes into rain are cancelled; a change to clear weather goes through.
		if (event.toWeatherState())
			event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onThunderChange(ThunderChangeEvent event) {
		if (event.toThunderState())
			event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onLightningStrike(LightningStrikeEvent event) {
		event.setCancelled(true);
	}

	@EventHandler
	public void onChunkLoad(ChunkLoadEvent e) {
		// Chunks generated fresh by this load are unloaded without saving.
		if (e.isNewChunk())
			e.getChunk().unload(false, false);
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onEntityExplodeEvent(EntityExplodeEvent e) {
		// The game name is the second underscore-separated part of the world name, e.g. world
		// "arena_Castle" looks up "Castle". A world name without an underscore gives no game.
		Game mg = e.getLocation().getWorld().getName().contains("_") ? Games.getGame(e.getLocation().getWorld().getName().split("_")[1]) : null;
		if ((mg == null) || (!mg.hasGameStarted())) {
			// Outside a started game the explosion is cancelled and its block list emptied, so no
			// blocks break.
			e.setCancelled(true);
			e.blockList().clear();
		} else {
			// Each block's location and type are recorded before the explosion removes it.
			final HashMap<Location, Material> block_map = new HashMap<Location, Material>();

			for (Block b : e.blockList()) {
				block_map.put(b.getLocation(), b.getType());
			}

			// Restore the destroyed blocks later, except pressure plates
			Bukkit.getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
				// Runs 200 ticks later, about ten seconds at the normal 20 ticks per second, and
				// sets each recorded location back to its recorded type.
				public void run() {
					for (Map.Entry<Location, Material> data : block_map.entrySet())
						if ((data.getValue() != Material.WOOD_PLATE) && (data.getValue() != Material.STONE_PLATE)
								&& (data.getValue() != Material.GOLD_PLATE))
							data.getKey().getBlock().setType(data.getValue());
				}
			}, 200L);
		}
	}
}
