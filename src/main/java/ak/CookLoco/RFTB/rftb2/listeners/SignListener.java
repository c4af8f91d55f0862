/*
 * Ties arena signs to games. Placing a sign with "[RFTB]" on its first line and a game name on its
 * second stores that location as the game's sign. Right-clicking a sign whose first line names a
 * game refreshes all signs, then joins or spectates, with VIP permissions deciding access to full
 * or started arenas. updateSigns adds each game's sign to SignUpdateTask's tracker and rewrites
 * its name, player count and status five ticks later.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.tasks.SignUpdateTask;
import ak.CookLoco.RFTB.rftb2.utils.SignUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {

	@EventHandler
	public void onSignClick(PlayerInteractEvent e) {
		Player pl = e.getPlayer();
		// RIGHT_CLICK_AIR only passes when the event also carries a block, so the clicked block
		// must be a sign in every case.
		if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || (e.getAction() == Action.RIGHT_CLICK_AIR))
				&& (e.hasBlock() && (e.getClickedBlock().getState() instanceof Sign))) {
			Sign sign = (Sign) e.getClickedBlock().getState();
			updateSigns(sign.getLocation());
			String map_name = sign.getLine(0);
			Game mg = Games.getGame(map_name);
			// Signs that don't name a game are ignored
			if (mg == null) {
				return;
			}
			RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
			// Without the matching VIP permission, a full arena is refused first and then a
			// started one, each with a promo message.
			if ((!pl.hasPermission("rftb.vip.arena.full")) && (mg.getCurrentPlayers() >= mg.getMaxPlayers())) {
				pl.sendMessage(String.format(RFTB.getColoredMessage("game.listener.sign.full"), map_name));
				pl.sendMessage(RFTB.getColoredMessage("game.listener.sign.full.promo"));
			} else if ((!pl.hasPermission("rftb.vip.arena.progress")) && (mg.hasGameStarted())) {
				pl.sendMessage(String.format(RFTB.getColoredMessage("game.listener.sign.stared"), map_name));
				pl.sendMessage(RFTB.getColoredMessage("game.listener.sign.promo"));
			} else if (!pl.isOp()) {
				// A started game is entered as a spectator at the runner spawn.
				if (mg.hasGameStarted()) {
					mpl.getBukkitPlayer().teleport(mg.getRunnerSpawn());
					mpl.setSpectating(true);
				} else if (mg.getCurrentPlayers() < mg.getMaxPlayers()) {
					// A beast countdown under 15 sends the player to the runner spawn, otherwise
					// to the pregame spawn; e.g. 10 picks the runner spawn and 20 the pregame
					// spawn.
					pl.teleport(mg.getBeastCountdownValue() < 15 ? mg.getRunnerSpawn() : mg.getPregameSpawn());
				} else {
					pl.sendMessage(RFTB.getColoredMessage("game.listener.sign.cannot.spectate"));
				}
			}

		}
	}

	@EventHandler
	public void onChange(SignChangeEvent e) {
		if (e.getLine(0).equalsIgnoreCase("[RFTB]")) {
			String map_name = e.getLine(1);
			Game g = Games.getGame(map_name);
			if (g != null) {
				g.setSign(e.getBlock().getLocation());
				updateSigns(e.getBlock().getLocation());
				e.getPlayer().sendMessage("§dSign set");
			}
		}
	}

	public static void updateSigns(Location s) {
		for (final Game g : Games.getGames()) {
			// Games with no sign, or whose stored block is no longer a sign, are skipped.
			if (g.sign == null || !(g.sign.getBlock().getState() instanceof Sign)) {
				continue;
			}

			final Sign sign = (Sign) g.sign.getBlock().getState();

			// The contains check stops the same sign being tracked twice.
			if (!SignUpdateTask.sign_tracker.contains(sign)) {
				SignUpdateTask.sign_tracker.add(sign);
			}

			Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable() {
				public void run() {
					SignUtils.setSignText(sign, 0, g.getName());
					SignUtils.setSignText(sign, 1, g.getCurrentPlayers() + "/" + g.getMaxPlayers());
					if (g.hasGameStarted()) {
						SignUtils.setSignText(sign, 2, RFTB.getColoredMessage("game.status.match.ingame"));
						SignUtils.setSignText(sign, 3, "");
					} else if (g.hasRunnerCountdownStarted() && g.getCurrentPlayers() >= g.getMaxPlayers()) {
						SignUtils.setSignText(sign, 2, RFTB.getColoredMessage("game.status.match.starting"));
						SignUtils.setSignText(sign, 3, "Click to Join");
					} else {
						SignUtils.setSignText(sign, 2, RFTB.getColoredMessage("game.status.match.pregame"));
						SignUtils.setSignText(sign, 3, "Click to Join");
					}
					// Text set on the block state appears only after update writes it back to the
					// world.
					sign.update();
				}
			}, 5L);
		}
	}

}
