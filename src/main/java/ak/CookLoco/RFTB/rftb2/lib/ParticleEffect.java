/*
 * Builds 1.7 world-particle packets and sends them to players in the same dimension who are within
 * 64 blocks of a location. Named effects pass their client name through sendToLocation. Break
 * particles build the name from an item or block id and use a fixed speed. Both paths end in send.
 */
package ak.CookLoco.RFTB.rftb2.lib;

import net.minecraft.server.v1_7_R4.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

/**
 * The particles the plug-in shows, by their 1.7 client names, sent to the players near a
 * location.
 */
public enum ParticleEffect {

	HUGE_EXPLOSION("hugeexplosion"),
	CRIT("crit"),
	MAGIC_CRIT("magicCrit"),
	WITCH_MAGIC("witchMagic"),
	ENCHANTMENT_TABLE("enchantmenttable"),
	CLOUD("cloud"),
	HAPPY_VILLAGER("happyVillager");

	/** Players farther away than this, in blocks, get no particles. */
	private static final double RANGE = 64D;
	/**
	 * This speed is used for every crack particle, since sendCrackToLocation takes no speed of its
	 * own.
	 */
	private static final float CRACK_SPEED = 0.1F;

	private String particle;

	ParticleEffect(String particle) {
		this.particle = particle;
	}

	public static void sendToLocation(ParticleEffect effect, Location loc, float offX, float offY, float offZ, float speed, int count) {
		send(effect.particle, loc, offX, offY, offZ, speed, count);
	}

	/**
	 * Item ("iconcrack_id") or block ("blockcrack_id_data") break particles.
	 */
	public static void sendCrackToLocation(boolean icon, int id, byte data, Location loc, float offX, float offY, float offZ, int count) {
		// With icon false, id 1 and data 2 give blockcrack_1_2. With icon true the data is ignored
		// and id 1 gives iconcrack_1.
		send(icon ? "iconcrack_" + id : "blockcrack_" + id + "_" + data, loc, offX, offY, offZ, CRACK_SPEED, count);
	}

	private static void send(String name, Location loc, float offX, float offY, float offZ, float speed, int count) {
		// The packet takes float coordinates, so the location is narrowed here. The nearby check
		// below still uses the double values.
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(name, (float) loc.getX(), (float) loc.getY(), (float) loc.getZ(), offX, offY, offZ, speed, count);
		((CraftServer) Bukkit.getServer()).getServer().getPlayerList().sendPacketNearby(loc.getX(), loc.getY(), loc.getZ(),
				RANGE, ((CraftWorld) loc.getWorld()).getHandle().dimension, packet);
	}
}
