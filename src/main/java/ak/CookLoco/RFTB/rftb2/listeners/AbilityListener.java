/*
 * Turns placed blocks into timed or trap abilities. onBlockPlace removes a placed cobweb after a
 * delay and records each stone, wooden or gold pressure plate in a set for its mine kind, along
 * with the placer's name. onPlayerInteract checks those sets when a player steps on a plate:
 * regular and super mines explode with different power, and the shredder strips armor from
 * runners. Each trap leaves its set once triggered.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.lib.ParticleEffect;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import net.minecraft.server.v1_7_R4.Packet;
import net.minecraft.server.v1_7_R4.PacketPlayOutWorldEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class AbilityListener implements Listener
{
	/**
	 * Maps a trap location to the name of the player who placed it; it is used only to tell that
	 * player when the trap is set off, and lookups rely on Location equality.
	 */
	HashMap<Location, String> location_ownership = new HashMap<Location, String>();
	HashSet<Material> armor_material = new HashSet<Material>();
	HashSet<Location> mine_locations = new HashSet<Location>();
	HashSet<Location> super_mine_locations = new HashSet<Location>();
	HashSet<Location> shredder_mine_locations = new HashSet<Location>();
	public AbilityListener()
	{
		// Every material whose name contains helmet, chestplate, leggings or boots counts as
		// armor, which covers all armor tiers without listing them.
		for (Material m : Material.values())
		{
			String s = m.name().toLowerCase();
			if (s.contains("helmet") || s.contains("chestplate")
					|| s.contains("boots") || s.contains("leggings"))
			{
				armor_material.add(m);
			}
		}
	}

	/**
	 * Runs at MONITOR with ignoreCancelled, so only placements that survived every other handler,
	 * including BlockListener's checks, are recorded as traps.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockPlace(BlockPlaceEvent e) 
	{
		Player pl = e.getPlayer();
		final Block b = e.getBlock();
		if (b.getType() == Material.WEB)
		{
			final Location loc = b.getLocation();
			// 20 * 20 is 400 ticks, which is twenty seconds at the normal rate of 20 ticks per
			// second; after that the web is set to air on the main thread.
			RFTB.getPlugin().getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable()
			{
				@Override
				public void run() 
				{
					loc.getBlock().setType(Material.AIR);
					// Only the packet send runs asynchronously, and it goes to players within 16
					// blocks in the web's dimension; the block change above stays on the main
					// thread.
					RFTB.getPlugin().getServer().getScheduler().runTaskAsynchronously(RFTB.getPlugin(), new Runnable()
					{
						@Override
						public void run()
						{
							Packet particles = new PacketPlayOutWorldEvent(2001, Math.round(loc.getBlockX()), 
									Math.round(loc.getBlockY()), 
									Math.round(loc.getBlockZ()), Material.WEB.getId(), false);
							((CraftServer)RFTB.getPlugin().getServer()).getServer().getPlayerList().sendPacketNearby(loc.getBlockX(),
									loc.getBlockY(), loc.getBlockZ(),	16, ((CraftWorld)loc.getWorld()).getHandle().dimension, particles);					
						}				
					});
				}
			}, 20 * 20);
		}
		if (b.getType() == Material.STONE_PLATE)
		{
			Location loc = b.getLocation();
			this.mine_locations.add(loc);
			this.location_ownership.put(loc, pl.getName());
			pl.sendMessage(RFTB.getColoredMessage("game.listener.ability.mine"));
			pl.sendMessage(RFTB.getColoredMessage("game.listener.ability.mine.message"));
		}
		if (b.getType() == Material.WOOD_PLATE)
		{
			Location loc = b.getLocation();
			this.super_mine_locations.add(loc);
			this.location_ownership.put(loc, pl.getName());
			pl.sendMessage(RFTB.getColoredMessage("game.listener.ability.supermine"));
			pl.sendMessage(RFTB.getColoredMessage("game.listener.ability.supermine.message"));
		}
		if (b.getType() == Material.GOLD_PLATE)
		{
			Location loc = b.getLocation();
			this.shredder_mine_locations.add(loc);
			this.location_ownership.put(loc, pl.getName());
			pl.sendMessage(RFTB.getColoredMessage("game.listener.ability.shredder"));
			pl.sendMessage(RFTB.getColoredMessage("game.listener.ability.shredder.message"));
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		Player pl = e.getPlayer();
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		// Spectators and players without an RFTB record never set off traps, and the trap stays
		// armed for the next player.
		if (mpl == null || mpl.isSpectating())
			return;
		// PHYSICAL is the action fired when a player steps on a pressure plate, so getClickedBlock
		// here is the plate itself.
		if (e.getAction() == Action.PHYSICAL)
		{
			if (this.mine_locations.contains(e.getClickedBlock().getLocation()))
			{
				e.getClickedBlock().setType(Material.AIR);				
				// The final argument disables fire; power 1.0 here, against 3.0 for the super
				// mine, gives the two their different blast sizes.
				pl.getWorld().createExplosion(e.getClickedBlock().getLocation(), 1.0f, false);
				if (this.location_ownership.containsKey(e.getClickedBlock().getLocation())
						&& Bukkit.getPlayer(this.location_ownership.get(e.getClickedBlock().getLocation())) != null)
				{
					String mine_placer = this.location_ownership.get(e.getClickedBlock().getLocation());
					Bukkit.getPlayer(mine_placer).sendMessage(ChatColor.GREEN + pl.getName()+ " has tripped your mine!");
				}
				mine_locations.remove(e.getClickedBlock().getLocation());
			}
			if (this.super_mine_locations.contains(e.getClickedBlock().getLocation()))
			{
				e.getClickedBlock().setType(Material.AIR);				
				pl.getWorld().createExplosion(e.getClickedBlock().getLocation(), 3.0f, false);
				if (this.location_ownership.containsKey(e.getClickedBlock().getLocation())
						&& Bukkit.getPlayer(this.location_ownership.get(e.getClickedBlock().getLocation())) != null)
				{
					String mine_placer = this.location_ownership.get(e.getClickedBlock().getLocation());
					Bukkit.getPlayer(mine_placer).sendMessage(ChatColor.GREEN + pl.getName()+ " has tripped your super mine!");
				}
				this.super_mine_locations.remove(e.getClickedBlock().getLocation());
			}
			if (this.shredder_mine_locations.contains(e.getClickedBlock().getLocation()))
			{
				e.getClickedBlock().setType(Material.AIR);			
				// A non-runner who steps on a shredder only removes it, with no effect on their
				// armor and no message to the placer.
				if (!mpl.isRunner()) {
					this.shredder_mine_locations.remove(e.getClickedBlock().getLocation());
					return;
				}
				if (this.location_ownership.containsKey(e.getClickedBlock().getLocation())
						&& Bukkit.getPlayer(this.location_ownership.get(e.getClickedBlock().getLocation())) != null)
				{
					String mine_placer = this.location_ownership.get(e.getClickedBlock().getLocation());
					Bukkit.getPlayer(mine_placer).sendMessage(ChatColor.GREEN + pl.getName()+ " has triggered your shredder");
				}
				pl.getInventory().setArmorContents(new ItemStack[4]);
				removeArmor(pl);
				pl.sendMessage(ChatColor.RED + "You've triggered the beast's " + ChatColor.BOLD + "SHREDDER!");
				pl.sendMessage(ChatColor.GRAY + "All your armor has been destroyed!");
				pl.playSound(pl.getLocation(), Sound.ANVIL_BREAK, 1.0f, 1.0f);
				try
				{
					// Each offset is a fresh random value between 0 and 1, so the 15 crit
					// particles spread differently every time; a failure to send them is only
					// logged.
					ParticleEffect.sendToLocation(ParticleEffect.CRIT, 
							pl.getLocation().add(0, 1, 0), 
							new Random().nextFloat(),
							new Random().nextFloat(),
							new Random().nextFloat(), 0.05f, 15);
				}
				catch(Exception err)
				{
					err.printStackTrace();
				}
				this.shredder_mine_locations.remove(e.getClickedBlock().getLocation());
			}
		}
	}

	/**
	 * Clears the four armor slots and then removes every stack of an armor material from the
	 * inventory, so spare armor the player carries is lost too.
	 */
	private void removeArmor(Player pl) 
	{
		pl.getInventory().setArmorContents(new ItemStack[4]);
		for (Material m : this.armor_material)
			pl.getInventory().remove(m);
	}
}
