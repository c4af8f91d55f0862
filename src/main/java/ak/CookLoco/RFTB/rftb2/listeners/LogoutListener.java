/*
 * Cleans up after a quitting player. Their name is removed from the shared location, player and
 * portal maps. A beast who leaves mid-game is killed. Their RFTBPlayer is unloaded unless their
 * name was in async_uploaded.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.tasks.PlayerMoveTask;

import java.util.HashSet;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LogoutListener implements Listener {
	/**
	 * Names placed here mark players whose data needs no unload on quit; the quit handler removes
	 * the entry.
	 */
	public static HashSet<String> async_uploaded = new HashSet<String>();

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPostPlayerQuit(PlayerQuitEvent e) {
		e.setQuitMessage(null);
		PlayerMoveTask.async_player_locations.remove(e.getPlayer().getName());
		RFTB.async_player_map.remove(e.getPlayer().getName());
		RFTB.portal_gun_map.clearPortals(e.getPlayer().getName());
		// remove returns true only if the name was present, so each entry skips exactly one
		// unload.
		final boolean uploaded = LogoutListener.async_uploaded.remove(e.getPlayer().getName());
		final RFTBPlayer mpl = RFTB.getRFTBPlayer(e.getPlayer().getName());
		if (mpl != null) {
			if (mpl.getGame() != null && mpl.isBeast()) {
				// Setting health to zero kills the beast before the player leaves.
				mpl.getBukkitPlayer().setHealth(0);
			}

			if (uploaded) {
				return;
			}

			mpl.unload();
		}
	}

}
