package ak.CookLoco.RFTB.rftb2.tasks;

import ak.CookLoco.RFTB.rftb2.RFTB;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveTask implements Runnable {
	
	/*
	 * General Task that stores the last known location of every online player
	 * Useful since we can make use of player locations in other async calls
	 */

	public static volatile ConcurrentHashMap<String, Location> async_player_locations = new ConcurrentHashMap<String, Location>();

	@Override
	public void run() {
		for (Player pl : RFTB.getPlugin().getServer().getOnlinePlayers()) {
			async_player_locations.put(pl.getName(), pl.getLocation());
		}
	}
}
