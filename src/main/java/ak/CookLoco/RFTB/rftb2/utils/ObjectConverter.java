/*
 * Turns locations and entities into strings and back in two formats: a comma format
 * "world,x,y,z:yaw$pitch" with block coordinates, and a semicolon format "world;x;y;z[;yaw;pitch]"
 * with exact coordinates. Entity strings put the entity type and an "@" before the comma format,
 * and reading one back spawns a new entity at that spot.
 */
package ak.CookLoco.RFTB.rftb2.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class ObjectConverter {
	
	/**
	 * Writes "world,x,y,z:yaw$pitch" with whole block coordinates and up to four decimals for yaw
	 * and pitch, e.g. "world,10,64,-3:90.5$0", with a point whatever the server's locale; convertStringToLocation reads it through its
	 * four-field branch.
	 */
	public static String convertLocationToString(Location l){
		DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return new StringBuilder().append(l.getWorld().getName()).append(",").append(df.format(l.getBlockX())).append(",").append(df.format(l.getBlockY())).append(",").append(df.format(l.getBlockZ())).append(":").append(df.format(l.getYaw())).append("$").append(df.format(l.getPitch())).toString();
	}
	
	/**
	 * Gives the same output as convertLocationToString, except that the world name is always
	 * world_nether, whatever world l is in.
	 */
	public static String convertLocationToNetherString(Location l){
		DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return new StringBuilder().append("world_nether").append(",").append(df.format(l.getBlockX())).append(",").append(df.format(l.getBlockY())).append(",").append(df.format(l.getBlockZ())).append(":").append(df.format(l.getYaw())).append("$").append(df.format(l.getPitch())).toString();
	}
	
	public static Location convertStringToLocation(String location_string){
		// The number of fields after splitting on commas picks the layout: three means
		// "x,y,z:yaw$pitch" in the first loaded world, four means a world name comes first, and
		// any other count returns null.
		if(location_string.split(",").length==3){
			// format without world name, uses the main world
			double x = Double.parseDouble(location_string.substring(0,
					location_string.indexOf(",")));
			double y = Double.parseDouble(location_string.substring(
					location_string.indexOf(",") + 1, location_string.indexOf(",",
							location_string.indexOf(",") + 1)));
			double z = Double.parseDouble(location_string.substring(
					location_string.lastIndexOf(",") + 1,
					location_string.indexOf(":")));
			float yaw = Float.parseFloat(location_string.substring(
					location_string.indexOf(":") + 1,
					location_string.indexOf("$")));
			float pitch = Float.parseFloat(location_string
					.substring(location_string.indexOf("$") + 1,
							location_string.length()));
	
			return new Location(Bukkit.getWorlds().get(0),
					x, y, z, yaw, pitch);
		}else if(location_string.split(",").length==4){
			String world_name = location_string.split(",")[0];
			double x = Double.parseDouble(location_string.split(",")[1]);
			double y = Double.parseDouble(location_string.split(",")[2]);
			// For "world,10,64,-3:90.5$0" the fourth field is "-3:90.5$0", so z is the part before
			// ':' (-3), yaw lies between ':' and '$' (90.5) and pitch follows '$' (0).
			double z = Double.parseDouble(location_string.split(",")[3].split(":")[0]);
			float yaw = Float.parseFloat(location_string.substring(
					location_string.indexOf(":") + 1,
					location_string.indexOf("$")));
			float pitch = Float.parseFloat(location_string
					.substring(location_string.indexOf("$") + 1,
							location_string.length()));
	
			// Bukkit.getWorld returns null for a name that is not a loaded world, which leaves the
			// Location without a world.
			return new Location(Bukkit.getWorld(world_name),
					x, y, z, yaw, pitch);
		}
		return null;
	}
	
	public static Location getLocation(String string) {
		String[] split = string.split(";"); // DELIM
		float yaw = 0F, pitch = 0F;
		String world = split[0];
		// Yaw and pitch stay 0 for a four-field string; with more fields both split[4] and
		// split[5] are read, so six fields are needed.
		if (split.length > 4) {
			yaw = Float.parseFloat(split[4]);
			pitch = Float.parseFloat(split[5]);
		}

		return new Location(
				Bukkit.getServer().getWorld(world),
				Double.parseDouble(split[1]),
				Double.parseDouble(split[2]),
				Double.parseDouble(split[3]), yaw, pitch);
	}

	public static String getString(Location location, boolean vista) {
		final StringBuilder builder = new StringBuilder();
		builder.append(location.getWorld().getName())
				.append(";"); // DELIM
		builder.append(location.getX()).append(";");
		builder.append(location.getY()).append(";");
		// With vista the output has six fields, which getLocation reads back with yaw and pitch;
		// without it there are four, and getLocation uses 0 for both.
		if (vista) {
			builder.append(location.getZ()).append(";");
			builder.append(location.getYaw()).append(";");
			builder.append(location.getPitch());
		} else {
			builder.append(location.getZ());
		}
		return builder.toString();
	}
	
	
	public static String convertEntityToString(Entity ent){
		String entity_type = ent.getType().name();
		String location = convertLocationToString(ent.getLocation());
		// For example "ZOMBIE@world,10,64,-3:90.5$0"; the location keeps only block coordinates.
		return entity_type+"@"+location;
	}
	
	public static Entity syncConvertStringToEntity(String s){
		String entity_type = s.split("@")[0];
		Location loc = convertStringToLocation(s.split("@")[1]);
		// The type name must match an EntityType constant exactly, or valueOf throws
		// IllegalArgumentException; a location part that parses to null makes loc.getWorld()
		// throw.
		return loc.getWorld().spawnEntity(loc, EntityType.valueOf(entity_type));
	}
	
}
