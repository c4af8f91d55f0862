/*
 * Shows each player of one game how far they are from the beast, using the XP bar; players in a
 * different world from the beast are left unchanged.
 */
package ak.CookLoco.RFTB.rftb2.tasks;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;

public class BeastDistanceTask implements Runnable {
	
	Game game = null;
	
	public BeastDistanceTask(Game mg) {
		game = mg;
	}

	@Override
	public void run() {
		
		// Given a Game, update the distance XP showing how far from the Beast each Runner is
		
		if (game == null || !game.hasGameStarted())
			return;
		
		Entity beast = Bukkit.getPlayer(game.getBeast());
		if (beast == null)
			return;
		
		for (RFTBPlayer mp : game.getRFTBPlayers()) {
			if (mp != null && mp.getBukkitPlayer() != null) {
				if (mp.getBukkitPlayer().getWorld().equals(beast.getLocation().getWorld())) {
					double dist = beast.getLocation().distanceSquared(mp.getBukkitPlayer().getLocation());
					// This reduces to squared distance over 10,000, clamped to 0..1: at 50 blocks,
					// 2500/10000 gives 0.25, and at 100 blocks or more the bar is full.
					float percent = 1F - (float)((100*100 - dist) / (100*100));
					if (percent < 0)
						percent = 0F;
					if (percent > 1)
						percent = 1F;
					mp.getBukkitPlayer().setExp(percent);
				}
			}
		}
	}
}
