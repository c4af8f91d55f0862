package ak.CookLoco.RFTB.rftb2.tasks;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.lib.ParticleEffect;

import java.util.Random;

import org.bukkit.Location;

public class PortalGunParticleTask implements Runnable {

	@Override
	public void run() {
		
		/*
		 * For every pair of PortalGun locations send particles to both ends of the portal
		 */
		
		for (Location[] l_pair : RFTB.portal_gun_map.values()) {
			for (Location l : l_pair) {
				// An exception at one portal end is printed and does not stop the remaining
				// locations.
				try {
					// Each call gets fresh random float arguments.
					ParticleEffect.sendCrackToLocation(true, 90, (byte)0, l, new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 50);
				}
				catch (Exception err) {
					err.printStackTrace();
				}
			}
		}
	}
}
