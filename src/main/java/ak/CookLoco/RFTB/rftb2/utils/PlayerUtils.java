/*
 * Finds the other player the given player is looking at by walking the blocks along their line of
 * sight, up to radius blocks, and testing each block against the players found within radius.
 */
package ak.CookLoco.RFTB.rftb2.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;

public class PlayerUtils {
	public static Player getTarget(Player pl, int radius){
		List<Entity> nearbyE = pl.getNearbyEntities(radius, radius, radius);
		ArrayList<Player> nearby_players = new ArrayList<Player>();
		Player target = null;
		for (Entity e : nearbyE) {
			if(e.getType()==EntityType.PLAYER && !((Player)e).getName().equalsIgnoreCase(pl.getName())){
				nearby_players.add((Player)e);
			}
	    }
	    try{
		    BlockIterator bItr = new BlockIterator(pl, radius);
		    Block block;
		    Location loc;
		    int bx, by, bz;
		    double ex, ey, ez;
		    while (bItr.hasNext()) {
		        block = bItr.next();
		        bx = block.getX();
		        by = block.getY();
		        bz = block.getZ();
		        // first player standing in or around this block along the line of sight
		        for (Player e : nearby_players) {
		            loc = e.getLocation();
		            ex = loc.getX();
		            ey = loc.getY();
		            ez = loc.getZ();
		            // Around each block the box reaches 0.75 beyond it on x and z and from 1 below
		            // to 2.5 above on y, so block (10,64,5) matches a player at (10.5,64,5.2). The
		            // outer loop keeps walking after a match, so a match at a later block replaces
		            // an earlier one.
		            if ((bx-.75 <= ex && ex <= bx+1.75) && (bz-.75 <= ez && ez <= bz+1.75) && (by-1 <= ey && ey <= by+2.5)) {
		                target = e;
		                break;
		            }
		        }
		    }
		    return target;
	    }catch(Exception err){
	    	// An IllegalStateException is dropped without output, any other exception is printed,
	    	// and both cases return null.
	    	if(!(err instanceof IllegalStateException)){
	    		err.printStackTrace();
	    	}
	    }
		return null;
		
	}
}
