/*
 * Applies the runner-versus-beast game rules to players through Bukkit event handlers. It blocks
 * beds, hunger loss and fall damage, and it limits combat so that damage only counts when the
 * beast deals it or takes it. It also routes clicks on named menu, in-game, zapper and spectator
 * items, and turns beast projectiles and deaths into effects, rewards and the end of the game.
 * Most handlers look up the player's RFTBPlayer by name and branch on its game, beast, runner and
 * spectating state. Work that must see the result of a world change, teleport or respawn is
 * deferred with the scheduler, and particle packets go out from asynchronous tasks.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.items.BeastZapperItems;
import ak.CookLoco.RFTB.items.OutgameItems;
import ak.CookLoco.RFTB.items.beastkits.BeastKitItems;
import ak.CookLoco.RFTB.items.ingame.CheckpointItem;
import ak.CookLoco.RFTB.items.ingame.IngameItems;
import ak.CookLoco.RFTB.items.outgame.InstructionBookItem;
import ak.CookLoco.RFTB.items.outgame.LobbyCompassItem;
import ak.CookLoco.RFTB.items.outgame.MapSelectorItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItems;
import ak.CookLoco.RFTB.items.outgame.runneritems.PortalGunItem;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItems;
import ak.CookLoco.RFTB.items.outgame.shops.BeastShopItem;
import ak.CookLoco.RFTB.items.outgame.shops.RunnerShopItem;
import ak.CookLoco.RFTB.items.outgame.shops.TrailShopItem;
import ak.CookLoco.RFTB.items.spectator.SpectatorItems;
import ak.CookLoco.RFTB.rftb2.GameTicker;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.lib.ParticleEffect;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ChatUtil;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;
import ak.CookLoco.RFTB.rftb2.utils.ObjectConverter;
import ak.CookLoco.RFTB.rftb2.utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_7_R4.Packet;
import net.minecraft.server.v1_7_R4.PacketPlayOutWorldEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.Event.Result;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import pgDev.bukkit.DisguiseCraft.disguise.Disguise;
import pgDev.bukkit.DisguiseCraft.disguise.DisguiseType;

/**
 * The plugin field is read only for its dcAPI handle inside the teleport task; the other handlers
 * reach the plugin through RFTB.getPlugin().
 */
public class PlayerListener implements Listener {
	RFTB plugin;

	public PlayerListener(RFTB p) {
		this.plugin = p;
	}
	
	/**
	 * Every bed entry is cancelled with a message, whatever the player's game state.
	 */
	@EventHandler
	public void onPlayerEnterBed(PlayerBedEnterEvent e) {
		e.getPlayer().sendMessage(ChatColor.RED + "You " + ChatColor.UNDERLINE + "cannot" + ChatColor.RED + " perform that action.");
		e.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerChangeWorld(PlayerChangedWorldEvent e) {
		final Player pl = e.getPlayer();
		final RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		// Leaving a world drops this player's portal-gun portals before anything else is reset.
		RFTB.portal_gun_map.clearPortals(pl.getName());
		// Every active potion effect is stripped on a world change; the effect types are collected
		// first and removed in a second loop.
		List<PotionEffectType> to_remove = new ArrayList<PotionEffectType>();
		for (PotionEffect pe : pl.getActivePotionEffects())
			to_remove.add(pe.getType());
		for (PotionEffectType pet : to_remove)
			pl.removePotionEffect(pet);
		// The rest waits 10 ticks (half a second) and does nothing if the player has logged off by
		// then; it first removes any disguise and any pdm display change.
		Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
			
			@Override
			public void run() {
				if (!pl.isOnline())
					return;
				RFTB.getPlugin().dcAPI.undisguisePlayer(pl);
				RFTB.getPlugin().pdm.removeChanges(pl);
				// A player arriving in the lobby world gets cleared inventory and armour, full
				// health and food, and the lobby hotbar in slots 0, 1, 2, 4, 5 and 8. The player
				// is then detached from any game with flight allowed. In any other world a
				// non-spectator loses flight, while a spectator keeps their flight settings.
				if (pl.getWorld().getName().equalsIgnoreCase(RFTB.getPlugin().getConfig().getString("Lobby_World"))) {
					pl.getInventory().clear();
					pl.getInventory().setHelmet(new ItemStack(Material.AIR));
					pl.getInventory().setChestplate(new ItemStack(Material.AIR));
					pl.getInventory().setLeggings(new ItemStack(Material.AIR));
					pl.getInventory().setBoots(new ItemStack(Material.AIR));
					pl.setFireTicks(0);
					pl.getActivePotionEffects().clear();
					pl.setHealth(20.0D);
					pl.setFoodLevel(20);
					pl.setExp(1F);
					pl.getInventory().setItem(0, new InstructionBookItem().getItem());
					pl.getInventory().setItem(1, new RunnerShopItem().getItem());
					pl.getInventory().setItem(2, new BeastShopItem().getItem());
					pl.getInventory().setItem(4, new TrailShopItem().getItem());
					pl.getInventory().setItem(5, new MapSelectorItem().getItem());
					pl.getInventory().setItem(8, new LobbyCompassItem().getItem());
					pl.updateInventory();
					RFTB.getPlugin().initHolograms(pl);
					RFTB.getRFTBPlayer(pl.getName()).setBarMessage(RFTB.getColoredMessage("listeners.loginlistener.playingat"), 100);
					mpl.setGame(null);
					mpl.setSpectating(false);
					pl.setFlying(false);
					pl.setAllowFlight(true);
					mpl.updateScoreboard(true);
				} else if (!mpl.isSpectating()) {
					pl.setAllowFlight(false);
					pl.setFlying(false);
				}
			}
		}, 10L);
	}
	
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent e) {
		// A teleport that targets the set Spawn gets a freshly parsed copy of it as its target, and
		// no disguise refresh follows.
		if (RFTB.getPlugin().getConfig().isSet("Spawn") && e.getTo().equals(ObjectConverter.getLocation(RFTB.getPlugin().getConfig().getString("Spawn")))) {
			Location spawn = ObjectConverter.getLocation(RFTB.getPlugin().getConfig().getString("Spawn"));
			e.setTo(spawn);
		} else {
			final Player pl = e.getPlayer();
			final Location to = e.getTo();
			// Any other teleport: after 20 ticks (1 s) the player is resent to everyone in the
			// destination world and the beast's disguise is rebuilt.
			Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
				
				@Override
				public void run() {
					// The player and destination were captured before the delay, and the work
					// stops unless the player is tracked and in a game that has started.
					RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
					if (mpl == null || mpl.getGame() == null || !mpl.getGame().hasGameStarted())return;
					GameTicker.updateEntity(pl, to.getWorld().getPlayers());
					// The beast is found by the name stored on the game; if that player is offline
					// or has no skin, no disguise is rebuilt.
					Player p_beast = Bukkit.getPlayer(mpl.getGame().getBeast());
					if (p_beast == null) return;
					BeastSkinItem bs = RFTB.getRFTBPlayer(p_beast.getName()).getBeastSkin();
					if (bs == null)
						return;
					// Six skins map to a fixed disguise type below; for every other skin dg stays
					// null and is built afterwards from the skin's mob type.
					Disguise dg = null;
					// If setting the charged data throws, the error is printed and the plain
					// creeper disguise is still used.
					if (bs == BeastSkinItems.CHARGED_CREEPER.getBeastSkinItem()) {
						dg = new Disguise(plugin.dcAPI.newEntityID(), DisguiseType.Creeper);
						try {
							dg.setSingleData("charged");
						} catch (Exception err) {
							err.printStackTrace();
						}
					}
					// The wither skeleton is a Skeleton disguise built with the "wither" data
					// string.
					if (bs == BeastSkinItems.WITHER_SKELETON.getBeastSkinItem()) {
						dg = new Disguise(plugin.dcAPI.newEntityID(), "wither", DisguiseType.Skeleton);
					}
					if (bs == BeastSkinItems.PIG_ZOMBIE.getBeastSkinItem()) {
						dg = new Disguise(plugin.dcAPI.newEntityID(), DisguiseType.PigZombie);
					}
					if (bs == BeastSkinItems.MUSHROOM_COW.getBeastSkinItem()) {
						dg = new Disguise(plugin.dcAPI.newEntityID(), DisguiseType.MushroomCow);
					}
					if (bs == BeastSkinItems.MAGMACUBE.getBeastSkinItem()) {
						dg = new Disguise(plugin.dcAPI.newEntityID(), DisguiseType.MagmaCube);
					}
					if (bs == BeastSkinItems.IRON_GOLEM.getBeastSkinItem()) {
						dg = new Disguise(plugin.dcAPI.newEntityID(), DisguiseType.IronGolem);
					}
					// Fallback for other skins: the type comes from DisguiseType.fromString on the
					// mob type's enum name, with the beast's name as data, or "Herobrine" for the
					// Herobrine skin. If this throws, dg stays null and the beast's current
					// disguise is left untouched.
					if (dg == null) {
						try {
							dg = new Disguise(plugin.dcAPI.newEntityID(), bs != BeastSkinItems.HEROBRINE.getBeastSkinItem() ? p_beast.getName() : "Herobrine", DisguiseType.fromString(bs.getMobType().name()));
						} catch (Exception err) {
							err.printStackTrace();
						}
					}
					if (dg != null) {
						try {
							// Any existing disguise is removed before the new one is applied, so
							// the beast never carries two.
							plugin.dcAPI.undisguisePlayer(p_beast, true);
							// The Herobrine skin is not applied as a mob disguise; only the pdm
							// display is changed, so dg here merely passes the null check above.
							if (bs == BeastSkinItems.HEROBRINE.getBeastSkinItem()) {
								RFTB.getPlugin().pdm.changeDisplay(p_beast.getName(), "Herobrine", "Herobrine");
							} else {
								// Other skins show the beast's display name as the disguised mob's
								// name.
								dg.metadata = dg.mobNameData(p_beast.getDisplayName());
								plugin.dcAPI.disguisePlayer(p_beast, dg);
							}
						} catch (Exception err) {
							err.printStackTrace();
						}
					}
				}
			}, 20L);
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerDropItemEvent(PlayerDropItemEvent e) {
		// At MONITOR priority with ignoreCancelled, drops cancelled earlier, such as red-named
		// items refused by onItemDrop, are never tagged.
		e.getItemDrop().setMetadata("player_drop", new FixedMetadataValue(RFTB.getPlugin(), true));
	}
	
	/**
	 * Arm swings let in-game players knock out cobwebs for a short time.
	 */
	@EventHandler
	public void onPlayerAnimation(PlayerAnimationEvent e) {
		Player pl = e.getPlayer();
		// Swinging while holding a web skips everything; otherwise only a player in a game and not
		// spectating can affect a web in the targeted block up to 4 blocks away.
		if (pl.getItemInHand().getType() != Material.WEB) {
			RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
			if (mpl.getGame() == null || mpl.isSpectating()) {
				return;
			}
			final Block web = pl.getTargetBlock(null, 4);
			if (web.getType() == Material.WEB) {
				Game mg = RFTB.getRFTBPlayer(pl.getName()).getGame();
				if (mg == null || !mg.isUnbreakableLocation(web.getLocation())) {
					// A breakable web turns to air and the same block is set back to web after 40
					// ticks (2 s).
					web.setType(Material.AIR);
					Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
						
						@Override
						public void run() {
							web.setType(Material.WEB);
						}
					}, 40L);
				} else {
					// Block location is captured for the async task, which sends the packet to
					// players within 16 blocks in the same world dimension.
					final Location loc = web.getLocation();
					RFTB.getPlugin().getServer().getScheduler().runTaskAsynchronously(RFTB.getPlugin(), new Runnable() {
						
						@Override
						public void run() {
							// Only show the block break effect; the web itself stays
							Packet particles = new PacketPlayOutWorldEvent(2001, Math.round(loc.getBlockX()), Math.round(loc.getBlockY()), Math.round(loc.getBlockZ()), Material.WEB.getId(), false);
							((CraftServer) RFTB.getPlugin().getServer()).getServer().getPlayerList().sendPacketNearby(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), 16, ((CraftWorld) loc.getWorld()).getHandle().dimension, particles);
						}
					});
				}
			}
		}
	}
	
	/**
	 * Checks run in a fixed order: menu items, the portal gun, the reset wand, in-game items on
	 * left click, zapper items, and spectator items. Only items with a display name enter this
	 * chain, and the ride and spectator rules after it apply to every interaction that did not
	 * return.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(ignoreCancelled = false)
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player pl = e.getPlayer();
		if (e.hasItem()) {
			ItemStack is = e.getItem();
			// item_name is null when the item has no meta or no display name, which skips all item
			// dispatch.
			String item_name = is.hasItemMeta() ? (is.getItemMeta().hasDisplayName() ? is.getItemMeta().getDisplayName() : null) : null;
			if (item_name != null) {
				// Menu items match by display name ignoring case. The event and both uses are
				// denied before onClick, so the vanilla item action never runs.
				for (OutgameItems mi : OutgameItems.values()) {
					if (mi.getItemName() != null && mi.getItemName().equalsIgnoreCase(item_name)) {
						e.setCancelled(true);
						e.setUseInteractedBlock(Result.DENY);
						e.setUseItemInHand(Result.DENY);
						mi.getOutgameItem().onClick(pl);
						return;
					}
				}
				
				// The portal gun is matched as a whole ItemStack against a clone of the shop item
				// after ItemUtils.removePrice; this match does not cancel the event.
				if (is.equals(ItemUtils.removePrice(RunnerItems.PORTAL_GUN.getItem().clone()))) {
					((PortalGunItem) RunnerItems.PORTAL_GUN.getRunnerItem()).onUse(pl);
					return;
				}
				
				// Any named redstone torch counts as the reset wand, whatever its name.
				if (is.getType() == Material.REDSTONE_TORCH_ON) {
					e.setCancelled(true);
					e.setUseInteractedBlock(Result.DENY);
					e.setUseItemInHand(Result.DENY);
					BeastKitItems.RESET_WAND.getBeastKitItem().onClick(pl);
					return;
				}
				
				// The brace-less if guards the whole loop, so in-game items react only to left
				// clicks.
				if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK)
				for (IngameItems ii : IngameItems.values()) {
					if (ii.getIngameItem().getItem().getItemMeta().getDisplayName() != null && ii.getIngameItem().getItem().getItemMeta().getDisplayName().equalsIgnoreCase(item_name)) {
						e.setCancelled(true);
						e.setUseInteractedBlock(Result.DENY);
						// The checkpoint item denies only the block use and calls onLeftClick;
						// other in-game items also deny item use and call onClick.
						if (ii.getIngameItem() instanceof CheckpointItem) {
							((CheckpointItem) ii.getIngameItem()).onLeftClick(pl);
						} else {
							e.setUseItemInHand(Result.DENY);
							ii.getIngameItem().onClick(pl);
						}
						return;
					}
				}
				
				// In a started game this loop does not return, so a zapper click still goes on to the
				// ride and spectator checks below.
				for (BeastZapperItems bzi : BeastZapperItems.values()) {
					String name = bzi.getBeastZapperItem().getItem().getItemMeta().getDisplayName();
					if (name != null && name.equalsIgnoreCase(item_name)) {
						e.setCancelled(true);
						e.setUseInteractedBlock(Result.DENY);
						e.setUseItemInHand(Result.DENY);
						RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
						// Outside a started game the zapper only sends two messages and ends the
						// handler.
						if (mpl.getGame() == null || !mpl.getGame().hasGameStarted()) {
							pl.sendMessage(RFTB.getColoredMessage("game.listener.player.zapper"));
							pl.sendMessage(RFTB.getColoredMessage("game.listener.player.shoot"));
							return;
						}
						bzi.getBeastZapperItem().onClick(pl);
					}
				}
				
				// Spectator items match only while spectating, and the loop keeps going after a
				// match, so several equally named items would all fire.
				if (RFTB.getRFTBPlayer(pl.getName()).isSpectating()) {
					for (SpectatorItems si : SpectatorItems.values()) {
						if (si.getItemName().equalsIgnoreCase(item_name)) {
							e.setCancelled(true);
							e.setUseInteractedBlock(Result.DENY);
							e.setUseItemInHand(Result.DENY);
							si.getSpectatorItem().onClick(pl);
						}
					}
				}
			}
		}
		
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		// A runner in a started game who right-clicks while not riding anything may mount the
		// player returned by PlayerUtils.getTarget(pl, 3), provided that target is neither the
		// beast nor spectating.
		if (mpl.getGame() != null && mpl.getGame().hasGameStarted() && mpl.isRunner() && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && pl.getVehicle() == null) {
			final Player p_ride = PlayerUtils.getTarget(pl, 3);
			if (p_ride == null) return;
			RFTBPlayer mp_ride = RFTB.getRFTBPlayer(p_ride.getName());
			if (!mp_ride.isBeast() && !mp_ride.isSpectating()) {
				// Riding needs the rftb.vip.ride permission; others only get the promotion
				// message.
				if (pl.hasPermission("rftb.vip.ride")) {
					p_ride.setPassenger(pl);
					pl.sendMessage(String.format(RFTB.getColoredMessage("game.listener.player.ride"), p_ride.getName()));
					pl.sendMessage(String.format(RFTB.getColoredMessage("game.listener.player.ride.time"), p_ride.getName()));
					e.setUseItemInHand(Result.DENY);
					// After 200 ticks (10 s) both players eject their passengers, ending the ride
					// whoever is on top.
					Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
						
						@Override
						public void run() {
							p_ride.eject();
							pl.eject();
							pl.sendMessage(String.format(RFTB.getColoredMessage("game.listener.player.ride.dismount"), p_ride.getName()));
						}
					}, 200L);
				} else {
					pl.sendMessage(RFTB.getColoredMessage("game.listener.player.ride.promo"));
				}
			}
		}
		// Spectators can never use blocks, and physical actions such as stepping on pressure
		// plates are cancelled outright.
		if (mpl.isSpectating()) {
			e.setUseInteractedBlock(Result.DENY);
			if (e.getAction() == Action.PHYSICAL) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onEntityDamage(EntityDamageEvent e) {
		// Fall damage is cancelled for every entity, players or not.
		if (e.getCause() == DamageCause.FALL) {
			e.setCancelled(true);
			e.setDamage(0D);
			return;
		}
		
		// A beast in a game who falls into the void takes no damage and is teleported to the
		// game's runner spawn.
		if (e.getCause() == DamageCause.VOID) {
			if (e.getEntity() instanceof Player) {
				RFTBPlayer mpl = RFTB.getRFTBPlayer(((Player) e.getEntity()).getName());
				if (mpl.isBeast() && mpl.getGame() != null) {
					e.setCancelled(true);
					e.setDamage(0D);
					mpl.getBukkitPlayer().teleport(mpl.getGame().getRunnerSpawn());
				}
			}
		}
		
		// Players outside a game or spectating take no damage of any kind.
		if (e.getEntity() instanceof Player) {
			Player pl = (Player) e.getEntity();
			if (RFTB.getRFTBPlayer(pl.getName()).isSpectating() || RFTB.getRFTBPlayer(pl.getName()).getGame() == null) {
				e.setCancelled(true);
				e.setDamage(0D);
				return;
			}
		}
		// Damage to a player riding another player is passed to the carrier: a rider hit for 4
		// takes nothing and the carrier is damaged by 4.
		if (e.getEntity() instanceof Player && e.getEntity().getVehicle() != null) {
			Entity e_vehicle = e.getEntity().getVehicle();
			if (e_vehicle instanceof Player) {
				((Player) e_vehicle).damage(e.getDamage());
				e.setCancelled(true);
				e.setDamage(0D);
			}
		}
	}
	
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		// Only player victims are handled; damage to other entities keeps its default outcome.
		if (e.getEntity() instanceof Player) {
			RFTBPlayer mpl = RFTB.getRFTBPlayer(((Player) e.getEntity()).getName());
			// No damage while the victim has no game, is spectating, or the game is ending.
			if (mpl.getGame() == null || mpl.isSpectating() || mpl.getGame().game_ending) {
				e.setCancelled(true);
				e.setDamage(0D);
				return;
			}
			Entity damager = e.getDamager();
			// Projectile damage is attributed to the shooter when the shooter is an entity.
			if (damager instanceof Projectile) {
				if (((Projectile) damager).getShooter() != null && ((Projectile) damager).getShooter() instanceof Entity) {
					damager = (Entity) ((Projectile) damager).getShooter();
				}
			}
			// mpl_damager is null for a non-player damager, so such damage is allowed only when
			// the victim is the beast.
			RFTBPlayer mpl_damager = damager instanceof Player ? RFTB.getRFTBPlayer(((Player) damager).getName()) : null;
			if (mpl_damager != null && mpl_damager.isSpectating()) {
				e.setCancelled(true);
				e.setDamage(0D);
				return;
			}
			// Only damage dealt by or to the beast is allowed
			if (mpl.getGame().getBeast() != null && (mpl_damager != null && mpl.getGame().getBeast().equalsIgnoreCase(mpl_damager.getBukkitPlayer().getName()) || mpl.getGame().getBeast().equalsIgnoreCase(mpl.getBukkitPlayer().getName()))) {
				return;
			}
			// Anything else is cancelled, for example a runner hitting another runner or a mob
			// hitting a runner.
			e.setCancelled(true);
			e.setDamage(0D);
		}
	}
	
	@Deprecated
	public void onPlayerClickButton(PlayerInteractEvent e) {
		if (e.getAction() == Action.PHYSICAL) {
			if (e.getClickedBlock().getType().name().toLowerCase().contains("button")) {
				RFTBPlayer mpl = RFTB.getRFTBPlayer(e.getPlayer().getName());
				if (mpl.getGame() == null || mpl.isBeast() || mpl.isSpectating() || mpl.getGame().wasRunnerGearFound()) {
					e.setCancelled(true);
					e.setUseInteractedBlock(Event.Result.DENY);
					return;
				}
				mpl.getGame().setRunnerGearFound(true);
			}
		}
	}
	
	@EventHandler
	public void onProjectileHitEvent(ProjectileHitEvent e) {
		// Snowball hits affect every runner within 8 blocks on each axis.
		if (e.getEntity().getType() == EntityType.SNOWBALL) {
			List<Player> affected_players = new ArrayList<Player>();
			for (Entity ent : e.getEntity().getNearbyEntities(8D, 8D, 8D)) {
				if (ent instanceof Player) {
					Player pl = (Player) ent;
					RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
					if (mpl.isRunner()) affected_players.add(pl);
				}
			}
			if (affected_players.size() > 0) {
				// The beast is read from the first affected runner's game, so every hit in this
				// impact is reported to that one beast.
				RFTBPlayer mpl_beast = RFTB.getRFTBPlayer(RFTB.getRFTBPlayer(affected_players.get(0).getName()).getGame().getBeast());
				for (final Player pl : affected_players) {
					final Location l = pl.getLocation().clone().add(0, 1, 0);
					Bukkit.getScheduler().runTaskAsynchronously(RFTB.getPlugin(), new Runnable() {
						
						@Override
						public void run() {
							try {
								// The particles appear one block above each runner's feet with
								// random spread; the packets are sent from an async task.
								ParticleEffect.sendToLocation(ParticleEffect.WITCH_MAGIC, l, new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 2F, 30);
							} catch (Exception err) {
								err.printStackTrace();
							}
						}
					});
					pl.getWorld().strikeLightningEffect(pl.getLocation());
					// Slowness and mining fatigue last 240 ticks (12 s) at amplifier 10; nausea
					// and blindness last 200 ticks (10 s) at amplifier 2.
					pl.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 240, 10));
					pl.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 240, 10));
					pl.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 2));
					pl.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 2));
					// Each affected runner takes 7 damage credited to the snowball, which
					// onEntityDamageByEntity then resolves to its shooter.
					pl.damage(7D, e.getEntity());
					pl.sendMessage(RFTB.getColoredMessage("game.listener.player.proyectile"));
					mpl_beast.getBukkitPlayer().sendMessage(String.format(RFTB.getColoredMessage("game.listener.player.hit"), pl.getName()));
				}
			}
			try {
				// The explosion particle shows at the impact point whether or not anyone was hit,
				// and the snowball is then removed.
				ParticleEffect.sendToLocation(ParticleEffect.HUGE_EXPLOSION , e.getEntity().getLocation(), new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 0.5F, 5);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.getEntity().remove();
		}
		// A wither skull, the reset wand's projectile, sends every runner within 6 blocks back to
		// the runner spawn of the beast's game.
		if (e.getEntity().getType() == EntityType.WITHER_SKULL) {
			List<Player> affected_players = new ArrayList<Player>();
			for (Entity ent : e.getEntity().getNearbyEntities(6D, 6D, 6D)) {
				if (ent instanceof Player) {
					Player pl = (Player) ent;
					RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
					if (mpl.isRunner()) affected_players.add(pl);
				}
			}
			if (affected_players.size() > 0) {
				RFTBPlayer mpl_beast = RFTB.getRFTBPlayer(RFTB.getRFTBPlayer(affected_players.get(0).getName()).getGame().getBeast());
				for (final Player pl : affected_players) {
					final Location l = pl.getLocation().clone().add(0, 1, 0);
					Bukkit.getScheduler().runTaskAsynchronously(RFTB.getPlugin(), new Runnable() {
						
						@Override
						public void run() {
							try {
								ParticleEffect.sendToLocation(ParticleEffect.MAGIC_CRIT, l, new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 2F, 30);
							} catch (Exception err) {
								err.printStackTrace();
							}
						}
					});
					pl.teleport(mpl_beast.getGame().getRunnerSpawn());
					pl.sendMessage(ChatColor.RED + "You were hit by the beast's " + ChatColor.UNDERLINE + "Reset Wand!");
					pl.sendMessage(ChatColor.GRAY + "You've been sent back to the start of the map!");
					mpl_beast.getBukkitPlayer().sendMessage(ChatColor.YELLOW + pl.getName() + " was hit by your Reset Wand and sent back to spawn!");
				}
			}
			e.getEntity().remove();
		}
	}
	
	@EventHandler
	public void onAsyncPlayerChatEvent(AsyncPlayerChatEvent e) {
		Player pl = e.getPlayer();
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		// Chat is always cancelled and resent by hand. Spectators only get a refusal, and other
		// messages reach only the players in the sender's world, as "name: message".
		e.setCancelled(true);
		if (mpl.isSpectating()) {
			pl.sendMessage(ChatColor.RED + "You " + ChatColor.UNDERLINE + "cannot" + ChatColor.RED + " chat while spectating!");
			return;
		}
		for (Player ply : pl.getWorld().getPlayers()) {
			ply.sendMessage(mpl.getBukkitPlayer().getName() + ": " + e.getMessage());
		}
	}
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		// Items whose display name starts with the red colour code cannot be dropped; 5 ticks
		// later the inventory is resynced so the client shows the item again.
		if (e.getItemDrop().getItemStack().hasItemMeta() && (e.getItemDrop().getItemStack().getItemMeta().hasDisplayName() && e.getItemDrop().getItemStack().getItemMeta().getDisplayName().startsWith(ChatColor.RED.toString()))) {
			e.setCancelled(true);
			final Player pl = e.getPlayer();
			Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
				@Override
				public void run() {
					pl.updateInventory();
				}
			}, 5L);
		}
	}
	
	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		// Food may only rise: any change to a lower level is cancelled, so hunger never drains.
		if (e.getFoodLevel() < ((Player) e.getEntity()).getFoodLevel()) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		final Player pl = e.getPlayer();
		// Respawn handling waits 10 ticks so the player is already placed in the respawn world.
		Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
			
			@Override
			public void run() {
				RFTBPlayer mpl = RFTB.player_map.get(pl.getName());
				// An online player in the lobby world who is untracked or not spectating gets the
				// lobby reset and hotbar in the same slots as on a world change.
				if (pl.isOnline() && (mpl == null || !mpl.isSpectating()) && pl.getLocation().getWorld().getName().equals(RFTB.getPlugin().getConfig().getString("Lobby_World"))) {
					pl.getInventory().clear();
					pl.getInventory().setArmorContents(new ItemStack[4]);
					pl.setHealth(20.0D);
					pl.setFoodLevel(20);
					pl.getInventory().setItem(0, new InstructionBookItem().getItem());
					pl.getInventory().setItem(1, new RunnerShopItem().getItem());
					pl.getInventory().setItem(2, new BeastShopItem().getItem());
					pl.getInventory().setItem(4, new TrailShopItem().getItem());
					pl.getInventory().setItem(5, new MapSelectorItem().getItem());
					pl.getInventory().setItem(8, new LobbyCompassItem().getItem());
					pl.updateInventory();
					if (mpl != null) {
						mpl.setBarMessage(RFTB.getColoredMessage("listeners.loginlistener.playingat"), 100);
						mpl.updateScoreboard(true);
					}
				} else if (mpl != null) {
					// Outside the lobby, a tracked player with no game or not spectating goes to
					// the configured Spawn, and a spectator in a game goes to that game's runner
					// spawn.
					Game mg = mpl.getGame();
					if (mg == null || !mpl.isSpectating()) {
						pl.teleport(ObjectConverter.getLocation(RFTB.getPlugin().getConfig().getString("Spawn")));
					} else {
						pl.teleport(mg.getRunnerSpawn());
					}
				}
			}
		}, 10L);
	}
	
	@EventHandler
	public void onSpaceBarPress(PlayerToggleFlightEvent e) {
		final Player pl = e.getPlayer();
		final String p_name = pl.getName();
		final Location loc = pl.getLocation();
		// The double jump applies to non-ops who are in the lobby world or carry double_jump or
		// bypass_double_jump metadata; spectators are left alone.
		if (!pl.isOp() && (pl.getWorld().getName().equalsIgnoreCase(RFTB.getPlugin().getConfig().getString("Lobby_World")) || pl.hasMetadata("double_jump") || pl.hasMetadata("bypass_double_jump"))){
			
			RFTBPlayer mpl = RFTB.getRFTBPlayer(p_name);
			if (mpl.isSpectating()) {
				return;
			}
			// Without rftb.vip.doublejump, an attempt to start flying is cancelled and flight is
			// switched off.
			if (!pl.hasPermission("rftb.vip.doublejump")) {
				if (e.isFlying()) {
					e.setCancelled(true);
					mpl.getBukkitPlayer().setFlying(false);
					mpl.getBukkitPlayer().setAllowFlight(false);
				}
				return;
			}
			e.setCancelled(true);
			pl.setAllowFlight(false);
			pl.setFlying(false);
			// The flight toggle becomes a jump along the look direction scaled by 1.6 with Y
			// forced to 1.0; looking level, that gives a horizontal speed of 1.6 and an upward
			// speed of 1.0.
			pl.setVelocity(pl.getLocation().getDirection().multiply(1.6D).setY(1.0D));
			
			Bukkit.getServer().getScheduler().runTaskAsynchronously(RFTB.getPlugin(), new Runnable() {
				
				@Override
				public void run() {
					try {
						ParticleEffect.sendToLocation(ParticleEffect.CLOUD, loc, new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 0.25F, 50);
					} catch (Exception err) {
						err.printStackTrace();
					}
				}
			});
			
			// Each jump uses up the double_jump metadata unless bypass_double_jump is present.
			if (!pl.hasMetadata("bypass_double_jump"))
				pl.removeMetadata("double_jump", RFTB.getPlugin());
			// After 20 ticks flight is allowed again only if the player is still online and in the
			// lobby, which re-arms the jump there; the player is looked up by name because they
			// may have left.
			RFTB.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(RFTB.getPlugin(), new Runnable(){
				public void run() {
					if (Bukkit.getPlayer(p_name) != null) {
						Player pl = Bukkit.getPlayer(p_name);
						if(pl.getWorld().getName().equalsIgnoreCase(RFTB.getPlugin().getConfig().getString("Lobby_World"))) {
							pl.setAllowFlight(true);
						}
					}
				}
			}, 20L);
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		RFTBPlayer mp = RFTB.getRFTBPlayer(e.getEntity().getName());
		// Deaths outside a game clear drops and the death message, then respawn the player at once
		// through the server's player list (moveToWorld, dimension 0).
		if (mp.getGame() == null) {
			e.getDrops().clear();
			e.setDeathMessage(null);
			((CraftServer) RFTB.getPlugin().getServer()).getHandle().moveToWorld(((CraftPlayer) e.getEntity()).getHandle(), 0, false);
			return;
		}
		e.getDrops().clear();
		e.setDeathMessage(null);
		// The killer comes from the last damage cause, and projectiles are attributed to their
		// shooter.
		EntityDamageEvent last_dmg_event = mp.getBukkitPlayer().getLastDamageCause();
		if (last_dmg_event instanceof EntityDamageByEntityEvent) {
			Entity damager_ent = ((EntityDamageByEntityEvent) last_dmg_event).getDamager();
			if (damager_ent instanceof Projectile && ((Projectile) damager_ent).getShooter() != null)
				damager_ent = (Entity) ((Projectile) damager_ent).getShooter();
			if (damager_ent instanceof Player) {
				RFTBPlayer mp_damager = RFTB.getRFTBPlayer(((Player) damager_ent).getName());
				// A killer without a game or in another game ends the handler here, which also
				// skips the immediate respawn at the end.
				if (mp_damager == null || mp_damager.getGame() == null || mp.getGame() == null || mp_damager.getGame() != mp.getGame())
					return;
				// A beast kill earns the beast reward.beast_kill_runner coins. A runner killing a
				// runner only gets a message.
				if (mp_damager.isBeast()) {
					mp_damager.getGame().broadcastMessage(String.format(RFTB.getColoredMessage("listener.playerlistener.slain.beast"), e.getEntity().getName()));
					mp_damager.addCoins(RFTB.getPlugin().getConfig().getInt("reward.beast_kill_runner"));
				} else if (mp_damager.isRunner() && !mp.isBeast()) {
					mp_damager.getGame().broadcastMessage(String.format(RFTB.getColoredMessage("listener.playerlistener.killed.friendly"), e.getEntity().getName()));
				} else if (mp.isBeast()) {
					if (!mp.getBukkitPlayer().getName().equals(mp_damager.getBukkitPlayer().getName())) {
						mp_damager.addCoins(RFTB.getPlugin().getConfig().getInt("reward.runners_kill_beast"));
						mp_damager.getGame().broadcastMessage(String.format(RFTB.getColoredMessage("listener.playerlistener.runnerwin"), mp_damager.getBukkitPlayer().getName()));
					} else {	
						mp_damager.getGame().broadcastMessage(RFTB.getColoredMessage("listener.playerlistener.beastfallen"));
					}
					List<String> runners = new ArrayList<String>();
					for (RFTBPlayer runner : mp_damager.getGame().getRFTBPlayers()) {
						if (runner.isRunner()) {
							runner.addCoins(RFTB.getPlugin().getConfig().getInt("reward.runners_win"));
							runners.add(runner.getBukkitPlayer().getName());
						}
					}
					ChatUtil.broadcastRunnerWinMessage(runners.toArray(new String[runners.size()]), mp_damager.getGame());
					mp_damager.getGame().end();
				}
			}
		} else {
			// Without a player killer, a runner's death is only announced, while the beast's death
			// gives the runners the win and reward.runners_win and ends the game.
			if (mp.isRunner()) {
				mp.getGame().broadcastMessage(String.format(RFTB.getColoredMessage("listener.playerlistener.playerfallen"), mp.getBukkitPlayer().getName()));
			} else if (mp.isBeast()) {
				mp.getGame().broadcastMessage(String.format(RFTB.getColoredMessage("listener.playerlistener.runnerwin"), mp.getBukkitPlayer().getName()));
				List<String> runners = new ArrayList<String>();
				for (RFTBPlayer runner : mp.getGame().getRFTBPlayers()) {
					if (runner.isRunner()) {
						runner.addCoins(RFTB.getPlugin().getConfig().getInt("reward.runners_win"));
						runners.add(runner.getBukkitPlayer().getName());
					}
				}
				ChatUtil.broadcastRunnerWinMessage(runners.toArray(new String[runners.size()]), mp.getGame());
				mp.getGame().end();
			}
		}
		((CraftServer) RFTB.getPlugin().getServer()).getHandle().moveToWorld(((CraftPlayer) e.getEntity()).getHandle(), 0, false);
	}
}
