package ak.CookLoco.RFTB.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;

/**
 * Map from player names to the locations of their PortalGun portals.
 */
public class PortalGunMap extends HashMap<String, Location[]> {

	public boolean isPortal(Location portal_loc) {
		for (Location[] l_pair : this.values()) {
			for (Location l : l_pair) {
				if (l.equals(portal_loc)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Gets the first portal found within a radius of a location.
	 * 
	 * @param loc
	 * @param radius
	 * @return portal within the radius, null if there is none.
	 */
	public Location getNearbyPortal(Location loc, double radius) {
		// Squared once to compare against distanceSquared without a square root; a radius of 3
		// becomes 9.
		radius = Math.pow(radius, 2);
		for (Location[] l_pair : this.values()) {
			for (Location l : l_pair) {
				// Worlds are compared first because Bukkit's distanceSquared throws for locations
				// in different worlds.
				if (l.getWorld().equals(loc.getWorld())
						&& l.distanceSquared(loc) <= radius) {
					return l;
				}
			}
		}
		return null;
	}

	/**
	 * Given a portal, gets the destination for the portal.
	 * 
	 * @param portal_loc
	 * @return linked portal, null if it does not exist.
	 */
	public Location getLinkedPortal(Location portal_loc) {
		Location link_loc = null;

		for (Location[] l_pair : this.values()) {
			// a single portal has no destination
			if (l_pair.length <= 1) {
				continue;
			}
			for (Location l : l_pair) {
				if (l.equals(portal_loc)) {
					// Only the first two entries link to each other; a third entry yields no
					// destination.
					if (l.equals(l_pair[0])) {
						link_loc = l_pair[1];
					}
					if (l.equals(l_pair[1])) {
						link_loc = l_pair[0];
					}
					// Leaves only the inner loop, so a later pair holding the same location
					// replaces the result.
					break;
				}
			}
		}
		return link_loc;
	}

	public int getPortalCount(String p_name) {
		return this.containsKey(p_name) ? this.get(p_name).length : 0;
	}

	public void addPortal(String p_name, Location portal) {
		// The array is copied into a list because arrays cannot grow.
		List<Location> portals = (this.getPortalCount(p_name) > 0) ? new ArrayList<Location>(
				Arrays.asList(this.get(p_name))) : new ArrayList<Location>();

		portals.add(portal);

		this.put(p_name, portals.toArray(new Location[portals.size()]));
	}

	public void clearPortals(String p_name) {
		this.remove(p_name);
	}
}
