/*
 * Gates and prepares connecting players in three stages. The async pre-login check refuses
 * everyone while connections are switched off, and refuses anyone whose name is still queued in
 * PlayerMetadataGCTask. Login builds and loads an RFTBPlayer and applies the full-server and
 * failed-load kicks. Join resets the player to a lobby state with the hotbar items. Five ticks
 * later it updates the scoreboard, moves the player to the configured spawn, shows holograms and
 * tags them with "upload_me". Twenty ticks after join, any player with no RFTBPlayer found by name
 * is kicked.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.items.outgame.InstructionBookItem;
import ak.CookLoco.RFTB.items.outgame.LobbyCompassItem;
import ak.CookLoco.RFTB.items.outgame.MapSelectorItem;
import ak.CookLoco.RFTB.items.outgame.shops.BeastShopItem;
import ak.CookLoco.RFTB.items.outgame.shops.RunnerShopItem;
import ak.CookLoco.RFTB.items.outgame.shops.TrailShopItem;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.tasks.PlayerMetadataGCTask;
import ak.CookLoco.RFTB.rftb2.utils.ObjectConverter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class LoginListener implements Listener {

	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = false)
	public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent e) {
		String playerName = e.getName();
		if (!RFTB.allow_connections) {
			e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, "You cannot currently join this RFTB2 server.");
		} else if (PlayerMetadataGCTask.players_to_remove_metadata.contains(playerName.toLowerCase())) {
			e.setKickMessage(ChatColor.RED + "Your " + ChatColor.UNDERLINE + "character data" + ChatColor.RED
					+ " is still syncing on the local server." + "\n" + ChatColor.GRAY
					+ "Please wait a few moments and try connecting again.");
			e.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
		}
	}

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent e) {
		// The data is loaded before the capacity check, and a failed load below overrides whatever
		// result that check set.
		RFTBPlayer mpl = new RFTBPlayer(e.getPlayer());
		boolean load = mpl.load();

		// At or over capacity, players with rftb.vip.full are let in; everyone else gets
		// KICK_FULL.
		if (Bukkit.getOnlinePlayers().size() >= Bukkit.getMaxPlayers()) {
			if (e.getPlayer().hasPermission("rftb.vip.full")) {
				e.setResult(PlayerLoginEvent.Result.ALLOWED);
				e.allow();
			} else {
				e.setResult(PlayerLoginEvent.Result.KICK_FULL);
			}
		}

		// This check runs last, so a failed load kicks even a VIP who was just allowed in.
		if (!load) {
			e.setKickMessage(ChatColor.RED + "Your " + ChatColor.UNDERLINE + "character data" + ChatColor.RED
					+ " could not be loaded." + "\n" + ChatColor.GRAY
					+ "Please wait a few moments and try connecting again.");
			e.setResult(PlayerLoginEvent.Result.KICK_OTHER);
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onPlayerJoin(PlayerJoinEvent e) {
		final Player pl = e.getPlayer();

		try {
			// Any exception during setup is caught below and kicks the player rather than leaving
			// them half prepared.
			e.setJoinMessage(null);

			final RFTBPlayer mpl = RFTB.getRFTBPlayer(e.getPlayer().getName());

			e.getPlayer().setAllowFlight(true);
			e.getPlayer().getInventory().clear();
			// Four empty stacks clear the helmet, chestplate, leggings and boots.
			e.getPlayer().getInventory().setArmorContents(new ItemStack[4]);
			e.getPlayer().setHealth(20);
			e.getPlayer().setFoodLevel(20);
			// Hotbar slots 0, 1, 2, 4, 5 and 8 are filled; slots 3, 6 and 7 stay empty after the
			// clear.
			e.getPlayer().getInventory().setItem(0, new InstructionBookItem().getItem());
			e.getPlayer().getInventory().setItem(1, new RunnerShopItem().getItem());
			e.getPlayer().getInventory().setItem(2, new BeastShopItem().getItem());
			e.getPlayer().getInventory().setItem(4, new TrailShopItem().getItem());
			e.getPlayer().getInventory().setItem(5, new MapSelectorItem().getItem());
			e.getPlayer().getInventory().setItem(8, new LobbyCompassItem().getItem());
			e.getPlayer().setScoreboard(RFTB.manager.getNewScoreboard());

			mpl.setUUID(mpl.getBukkitPlayer().getUniqueId().toString());
			mpl.setBarMessage(RFTB.getColoredMessage("listeners.loginlistener.playingat"));
			RFTB.clearChat(e.getPlayer());
			RFTB.getPlugin().sendMOTD(e.getPlayer());

			// Adds the player to the shared name map that LogoutListener removes them from on
			// quit.
			RFTB.async_player_map.put(e.getPlayer().getName(), e.getPlayer());

			Bukkit.getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {

				@Override
				public void run() {

					// The player may have left during the five ticks, so the delayed work stops if
					// no Bukkit player is attached.
					if (mpl.getBukkitPlayer() == null) {
						return;
					}

					mpl.updateScoreboard(true);

					if (RFTB.getPlugin().getConfig().isSet("Spawn")) {
						// A Spawn that cannot be read is reported and skipped, so the join still completes.
						try {
							Location spawn = ObjectConverter.getLocation(RFTB.getPlugin().getConfig().getString("Spawn"));
							mpl.getBukkitPlayer().teleport(spawn);
						} catch (Exception err) { err.printStackTrace(); }
					}

					RFTB.getPlugin().initHolograms(mpl.getBukkitPlayer());

					// The upload_me flag is set only after the scoreboard, spawn and hologram
					// steps above have run.
					mpl.getBukkitPlayer().setMetadata("upload_me", new FixedMetadataValue(RFTB.getPlugin(), true));
				}
			}, 5L);
		} catch (Exception err) {
			err.printStackTrace();
			e.getPlayer().kickPlayer(ChatColor.RED + "A fatal error occured while processing your login request!");
		}

		// Scheduled whether or not setup threw, as a final check one second (20 ticks) after join.
		Bukkit.getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
			@Override
			public void run() {
				if (RFTB.getRFTBPlayer(pl.getName()) == null) {
					pl.kickPlayer(ChatColor.RED + "A fatal error occured while processing your login request!");
				}
			}
		}, 20L);
	}

}
