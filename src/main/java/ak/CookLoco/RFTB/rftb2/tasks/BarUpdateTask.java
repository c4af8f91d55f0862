/*
 * Pushes per-player boss bar text and progress in batches. Callers fill bar_messages and
 * bar_levels by player name, and each run sends only what differs from the values cached in the
 * player's metadata.
 */
package ak.CookLoco.RFTB.rftb2.tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.confuser.barapi.BarAPI;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class BarUpdateTask implements Runnable {
	
	public ConcurrentHashMap<String, String> bar_messages = new ConcurrentHashMap<String, String>();
	/**
	 * Progress per player name; a name without an entry, or with a value above 100, is sent as
	 * 100.
	 */
	public ConcurrentHashMap<String, Float> bar_levels = new ConcurrentHashMap<String, Float>();
	
	public Plugin plg = null;
	
	public BarUpdateTask(Plugin plugin) {
		plg = plugin;
	}

	@Override
	public void run() {
		
		// Update Bars batched
		for(Map.Entry<String, String> data : bar_messages.entrySet()) {
			String p_name = data.getKey();
			String msg = data.getValue();
			
			// Check that player is online:
			if (plg.getServer().getPlayer(p_name) == null) {
				// Offline players lose both entries, so their bars stop being tracked until a
				// caller adds them again.
				bar_messages.remove(p_name);
				bar_levels.remove(p_name);
			}
			else {
				Player pl = plg.getServer().getPlayer(p_name);
				
				// Get current message and current progress
				String previous_msg = (pl.hasMetadata("bar_message") ? pl.getMetadata("bar_message").get(0).asString() : null);
				// A player with no cached level counts as already at 100.
				float previous_percent = (pl.hasMetadata("bar_level") ? pl.getMetadata("bar_level").get(0).asFloat() : 100F);
				
				// Only update a players bar if the message or progress level hass changed
				if (previous_msg == null || !(msg.equals(previous_msg)) || (bar_levels.containsKey(p_name) && previous_percent != bar_levels.get(p_name)))
				{
					BarAPI.setMessage(plg.getServer().getPlayer(p_name), msg, (bar_levels.containsKey(p_name) ? (bar_levels.get(p_name) <= 100F ? bar_levels.get(p_name) : 100F) : 100F));
					// Caching what was sent lets later runs skip bars whose text and level have
					// not changed.
					pl.setMetadata("bar_message", new FixedMetadataValue(plg, msg));
					pl.setMetadata("bar_level", new FixedMetadataValue(plg, (bar_levels.containsKey(p_name) ? (bar_levels.get(p_name) <= 100F ? bar_levels.get(p_name) : 100F) : 100F)));
				}
			}
		}
	}

}
