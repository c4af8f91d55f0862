/*
 * Gives and finds the tracker compass, which is any compass whose display name starts with the red
 * colour code. It also wraps the compass target, which Bukkit keeps per player rather than per
 * item.
 */
package ak.CookLoco.RFTB.rftb2.utils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CompassUtil {
	
	public static void giveCompass(Player pl){
		// At most one tracker is given, and a full inventory (firstEmpty of -1) gets none without
		// notice.
		if(hasCompass(pl))return;
		ItemStack compass = ItemUtils.buildItem(Material.COMPASS, (short)1, ChatColor.RED+"Player Tracker", ChatColor.GRAY+"Points in direction of random runner!");
		if(pl.getInventory().firstEmpty()!=-1){
			pl.getInventory().addItem(compass);
		}		
	}
	
	public static boolean hasCompass(Player pl){
		if(getCompassItem(pl)!=null)return true;
		return false;
	}
	
	
	public static void setCompassTarget(Player pl,Location loc){
		pl.setCompassTarget(loc);
	}
	
	public static Location getCompassTarget(Player pl){
		return pl.getCompassTarget();
	}
	
	public static ItemStack getCompassItem(Player pl){
		for(ItemStack is: pl.getInventory().getContents()){
			if(is!=null && is.getType()==Material.COMPASS && is.hasItemMeta() && is.getItemMeta().hasDisplayName() && is.getItemMeta().getDisplayName().startsWith(ChatColor.RED.toString())){
				return is;
			}
		}
		return null;
	}
	
}
