package ak.CookLoco.RFTB.rftb2.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.v1_7_R4.EntityHorse;
import net.minecraft.server.v1_7_R4.Packet;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Floating lines of text: one invisible, name-tagged entity a line, that exists only in the
 * clients it was sent to.
 */
public class Hologram {

	private static final double LINE_SPACING = 0.25D;

	private String[] lines;
	private List<Integer> entity_ids = new ArrayList<Integer>();
	private List<String> viewers = new ArrayList<String>();

	public Hologram(Plugin plugin, String... lines) {
		this.lines = lines;
	}

	/**
	 * Shows the lines, the first on top and each next one 0.25 lower, from the location down, to
	 * the player, or to every player in the location's world when the player is null.
	 */
	public void show(Location loc, Player pl) {
		List<Player> targets = pl != null ? Collections.singletonList(pl) : loc.getWorld().getPlayers();
		for (int i = 0; i < lines.length; i++) {
			EntityHorse horse = new EntityHorse(((CraftWorld) loc.getWorld()).getHandle());
			horse.setLocation(loc.getX(), loc.getY() - i * LINE_SPACING, loc.getZ(), 0F, 0F);
			horse.setCustomName(lines[i]);
			horse.setCustomNameVisible(true);
			horse.setInvisible(true);
			entity_ids.add(horse.getId());
			sendPacket(targets, new PacketPlayOutSpawnEntityLiving(horse));
		}
		for (Player p : targets) {
			if (!viewers.contains(p.getName())) viewers.add(p.getName());
		}
	}

	/**
	 * Removes every line shown so far from the players it was shown to.
	 */
	public void destroy() {
		int[] ids = new int[entity_ids.size()];
		for (int i = 0; i < ids.length; i++) ids[i] = entity_ids.get(i);
		List<Player> targets = new ArrayList<Player>();
		for (String name : viewers) {
			Player p = Bukkit.getPlayerExact(name);
			if (p != null) targets.add(p);
		}
		if (ids.length > 0) sendPacket(targets, new PacketPlayOutEntityDestroy(ids));
		entity_ids.clear();
		viewers.clear();
	}

	private void sendPacket(List<Player> targets, Packet packet) {
		for (Player p : targets) ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}
}
