package ak.CookLoco.RFTB.rftb2.utils;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * The pulls of the grappling hook, worked out with the client's motion rules: each tick an
 * entity moves by its velocity, then loses GRAVITY downwards and keeps VERTICAL_DRAG of its
 * vertical and LIVING_DRAG (living entities) or ITEM_DRAG of its horizontal speed.
 */
public class GrapplingHook {

	private static final double GRAVITY = 0.08D;
	private static final double VERTICAL_DRAG = 0.98D;
	private static final double LIVING_DRAG = 0.91D;
	private static final double ITEM_DRAG = 0.98D;

	private static GrapplingHook instance;

	public static GrapplingHook getInstance() {
		if (instance == null) instance = new GrapplingHook();
		return instance;
	}

	/**
	 * Gives the entity the velocity that brings it to the location, landing there after about
	 * one tick a block (5 to 40 ticks).
	 */
	public void pullEntityToLocation(Entity ent, Location loc) {
		Vector d = loc.toVector().subtract(ent.getLocation().toVector());
		int ticks = (int) Math.max(5, Math.min(40, Math.ceil(d.length())));
		double h = ent instanceof LivingEntity ? LIVING_DRAG : ITEM_DRAG;
		// Horizontal: distance = v0 * (1 - h^t) / (1 - h).
		double hf = (1 - h) / (1 - Math.pow(h, ticks));
		// Vertical: the speed tends to terminal = -GRAVITY * VERTICAL_DRAG / (1 - VERTICAL_DRAG);
		// distance = t * terminal + (v0 - terminal) * (1 - drag^t) / (1 - drag).
		double terminal = -GRAVITY * VERTICAL_DRAG / (1 - VERTICAL_DRAG);
		double vf = (1 - VERTICAL_DRAG) / (1 - Math.pow(VERTICAL_DRAG, ticks));
		double vy = terminal + (d.getY() + 0.5D - ticks * terminal) * vf;
		ent.setVelocity(new Vector(d.getX() * hf, vy, d.getZ() * hf));
	}

	/**
	 * A short hop towards a location that is close by.
	 */
	public void pullPlayerSlightly(Player pl, Location loc) {
		Vector d = loc.toVector().subtract(pl.getLocation().toVector());
		pl.setVelocity(new Vector(d.getX() * 0.15D, 0.42D + Math.max(0D, d.getY()) * 0.1D, d.getZ() * 0.15D));
	}

	public void playGrappleSound(Location loc) {
		loc.getWorld().playSound(loc, Sound.BAT_TAKEOFF, 1F, 1F);
	}
}
