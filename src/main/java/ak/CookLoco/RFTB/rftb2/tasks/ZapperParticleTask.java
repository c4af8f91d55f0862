/*
 * Tracks zapper projectiles; each run sends particles at every live one and removes those that are
 * dead, invalid or without a world.
 */
package ak.CookLoco.RFTB.rftb2.tasks;

import ak.CookLoco.RFTB.rftb2.lib.ParticleEffect;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Projectile;
import org.bukkit.entity.WitherSkull;

public class ZapperParticleTask implements Runnable {
	
	/**
	 * The copy-on-write list lets run() remove entries while iterating and lets
	 * trackZapperProjectile() add entries during a run.
	 */
	public static CopyOnWriteArrayList<Projectile> zapper_projectile = new CopyOnWriteArrayList<Projectile>();

	@Override
	public void run() {
		for (Projectile pj : zapper_projectile) {
			if (!pj.isDead() && pj.isValid() && pj.getWorld() != null) {
				// Wither skulls get witch-magic particles; any other projectile gets
				// enchantment-table particles.
				ParticleEffect pe = (pj instanceof WitherSkull ? ParticleEffect.WITCH_MAGIC : ParticleEffect.ENCHANTMENT_TABLE);
				try {
					ParticleEffect.sendToLocation(pe, pj.getLocation(), new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 0.5F, 40);
				}
				catch (Exception err) {
					err.printStackTrace();
				}
			}
			else
				zapper_projectile.remove(pj);
		}
	}
	
	public static void trackZapperProjectile(Projectile pj) {
		zapper_projectile.add(pj);
	}
}
