/*
 * Keeps a list of signs found near a location and refreshes them through SignListener.
 * detectSigns() scans a box of blocks and adds each sign it finds, and run() drops entries whose
 * block is no longer a sign and updates the rest. getSignBlock() finds a wall sign on a side of a
 * block or of one of the two blocks above it.
 */
package ak.CookLoco.RFTB.rftb2.tasks;

import ak.CookLoco.RFTB.rftb2.listeners.SignListener;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;

public class SignUpdateTask implements Runnable {
	
	/**
	 * Filled by detectSigns() and read by run(); the copy-on-write list lets run() remove entries
	 * while it iterates over a snapshot.
	 */
	public static CopyOnWriteArrayList<Sign> sign_tracker = new CopyOnWriteArrayList<Sign>(); 
	
	/*
	 * Take a radius and location, and look for signs inside that radius
	 */
	
	public static void detectSigns(Location loc, int radius) {
		
		// The int cast truncates the coordinates and the upper bounds are exclusive, so radius 10
		// around x = 100.7 scans x 90 to 109, which is 20 columns.
		int min_x = (int)loc.getX() - radius;
		int max_x = (int)loc.getX() + radius;
		int min_z = (int)loc.getZ() - radius;
		int max_z = (int)loc.getZ() + radius;
		// Every column is scanned from y 0 up to 127, whatever the height of the given location.
		int min_y = 0;
		int max_y = 128;
		int count = 0;
		
		for (int x = min_x; x < max_x; x++) {
			for (int z = min_z; z < max_z; z++) {
				for (int y = min_y; y < max_y; y++) {
					Block b = loc.getWorld().getBlockAt(x, y, z);
					// All three sign materials are accepted; a sign found again by a later call is
					// added as another entry.
					if (b != null && (b.getType() == Material.SIGN || b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN)) {
						Sign sign = (Sign)b.getState();
						if (sign.getLine(0) != null) {
							sign_tracker.add(sign);
							count++;
						}
					}
				}
			}
		}
		// The count covers only the signs added by this call.
		System.out.println("[RFTB] Loaded " + count + " possible signs into sign_tracker!");
	}
	
	/*
	 * Given a block, find a wall sign attached to it or to one of the two blocks above it
	 */
	
	public static Block getSignBlock(Block block) {
	   // Faces are tried east, west, south and north at the block's own height, then one block up,
	   // then two up. The first wall sign found is returned, and null means none of the twelve
	   // spots holds one.
	   if (block.getLocation().getBlock().getRelative(BlockFace.EAST).getType() == Material.WALL_SIGN)
		   return block.getLocation().getBlock().getRelative(BlockFace.EAST);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.WEST).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.WEST);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.SOUTH).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.SOUTH);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.NORTH).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.NORTH);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.EAST).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.EAST);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.WEST).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.WEST);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH);
	   else if (block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getType() == Material.WALL_SIGN)
	      return block.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.NORTH);
	   else {
	      return null;
	   }
	}

	@Override
	public void run() {
		for (Sign sign : sign_tracker) {
			// A fresh state is read from the block, so a sign broken since it was detected is
			// removed instead of updated.
			if (!(sign.getBlock().getState() instanceof Sign)) {
				sign_tracker.remove(sign);
			}
			else {
				SignListener.updateSigns(sign.getLocation());
			}
		}
	}

}
