package ak.CookLoco.RFTB.rftb2.tasks;

import ak.CookLoco.RFTB.rftb2.RFTB;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.metadata.PlayerMetadataStore;
import org.bukkit.metadata.MetadataStoreBase;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class PlayerMetadataGCTask implements Runnable {
	
	/**
	 * Names are matched in lower case, so entries must be added lower-cased.
	 */
	public static HashSet<String> players_to_remove_metadata = new HashSet<String>();

	@Override
	public void run() {
		if (players_to_remove_metadata.size() > 0) {
			removeAllMetadata();
		}		
	}
	
	@SuppressWarnings("unchecked")
	public static synchronized void removeAllMetadata() {
		
		// Player names whose metadata gets removed in this pass
		HashSet<String> pruned_players = new HashSet<String>();
				
		try {
			
			// Get CraftServer player metadata store
			PlayerMetadataStore playerMetadata = ((CraftServer)RFTB.getPlugin().getServer()).getPlayerMetadata();
			// Reads the private metadataMap of the server's player metadata store by reflection,
			// which ties this task to the CraftBukkit v1_7_R4 classes.
			Field f = MetadataStoreBase.class.getDeclaredField("metadataMap");
			if (!f.isAccessible())
				f.setAccessible(true);
			
			// Get the store's backing map
			Map<String, Map<Plugin, MetadataValue>> metadataMap = (Map<String, Map<Plugin, MetadataValue>>) f.get(playerMetadata);
			// Keys are copied so the map can be changed after the loop.
			HashSet<String> keys = new HashSet<String>(metadataMap.keySet());
			
			// Check each key and remove players metadata if they have been flagged AND are offline
			List<String> keys_to_remove = new ArrayList<String>();
			for (String player_and_key : keys) {
				String p_name = player_and_key.split(":")[0];
				if (players_to_remove_metadata.contains(p_name.toLowerCase())) {
					// Flagged players still online keep their metadata and stay flagged for a
					// later pass.
					if (RFTB.getPlugin().getServer().getPlayer(p_name) == null) {
						keys_to_remove.add(player_and_key);
						if (!pruned_players.contains(p_name))
							pruned_players.add(p_name);
					}
				}
			}
			
			// Delete entries and save changes !
			for (String player_owned_key : keys_to_remove) {
				metadataMap.remove(player_owned_key);
			}
			f.set(playerMetadata, metadataMap);	
		}
		catch (Exception err) {
			// On failure no name is unflagged, so the next run retries them.
			err.printStackTrace();
			return;
		}
		
		// Remove successfully cleared usernames from players_to_remove_metadata
		for (String p_name : pruned_players) {
			players_to_remove_metadata.remove(p_name.toLowerCase());
		}
	}
}
