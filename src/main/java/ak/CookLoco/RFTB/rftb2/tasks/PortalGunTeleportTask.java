package ak.CookLoco.RFTB.rftb2.tasks;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class PortalGunTeleportTask implements Runnable {

	@Override
	public void run() {
		
		/*
		 * Update the location for any player who went through one of the RFTB portal locations
		 */
		
		for (Map.Entry<String,Location> data : PlayerMoveTask.async_player_locations.entrySet()) {
			
			// Check for player
			RFTBPlayer mpl = RFTB.getRFTBPlayer(data.getKey());
			if (mpl == null || mpl.isSpectating() || mpl.getGame() == null)
				continue;
			
			if (portalCooldownOver(mpl.getBukkitPlayer())) {
				
				// Check if player is near Portal Gun portal
				Location l_portal = RFTB.portal_gun_map.getNearbyPortal(mpl.getBukkitPlayer().getLocation(), 2.0);
				if (l_portal == null)
					continue;
				
				// Get linked portal
				Location l_link = RFTB.portal_gun_map.getLinkedPortal(l_portal);
				// No cooldown is set on this path, so a player standing at an unlinked portal gets
				// this message on every run.
				if (l_link == null) {
					mpl.getBukkitPlayer().sendMessage(ChatColor.RED + "This portal is not linked!");
				 	continue;
				}
				
				// Set cooldown metadata so players don't teleport between portals
				mpl.getBukkitPlayer().setMetadata("last_portal_event", new FixedMetadataValue(RFTB.getPlugin(), System.currentTimeMillis()));
				
				mpl.getBukkitPlayer().playSound(mpl.getBukkitPlayer().getLocation(), Sound.ENDERMAN_TELEPORT, 1F, 1F);
				mpl.getBukkitPlayer().teleport(l_link);
				mpl.getBukkitPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "You teleported through a runner portal!");
			}
		}	
	}
	
	public boolean portalCooldownOver(Player pl) {
		// A player with no "last_portal_event" metadata counts as off cooldown.
		return (pl.hasMetadata("last_portal_event") ? System.currentTimeMillis() - pl.getMetadata("last_portal_event").get(0).asLong() >= 5000 : true);
	}
}
