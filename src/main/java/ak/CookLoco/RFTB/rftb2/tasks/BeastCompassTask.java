/*
 * For every started game whose beast is alive and online, each run points the beast's compass at a
 * runner. It uses the runner named in the beast's beast_compass_target metadata while that runner
 * is still in the same game, and otherwise a randomly picked runner.
 */
package ak.CookLoco.RFTB.rftb2.tasks;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.CompassUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BeastCompassTask implements Runnable {


	@Override
	public void run() {
		
		/*
		 * Task to re-calculate compass targets for all Beasts and point at a Runner
		 */
		
		for (Game mg : Games.getGames()) {
			if (mg.hasGameStarted() && !mg.isBeastDead()) {
				Player p_beast = Bukkit.getPlayer(mg.getBeast());
				RFTBPlayer mpl_beast = RFTB.getRFTBPlayer(mg.getBeast());
				if (p_beast != null) {
					if (p_beast.hasMetadata("beast_compass_target") && isTargetValid(mpl_beast)) {
						CompassUtil.setCompassTarget(p_beast, Bukkit.getPlayer(p_beast.getMetadata("beast_compass_target").get(0).asString()).getLocation());
					}
					else {
						// If no runner is returned, the compass keeps its previous target.
						Player p_runner = mg.getRandomRunner();
						if (p_runner != null) {
							CompassUtil.setCompassTarget(p_beast, p_runner.getLocation());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns false when the named runner has no RFTB player or belongs to a different game than
	 * the beast.
	 */
	boolean isTargetValid(RFTBPlayer mpl_beast) {
		String runner_name = mpl_beast.getBukkitPlayer().getMetadata("beast_compass_target").get(0).asString();
		RFTBPlayer mpl_runner = RFTB.getRFTBPlayer(runner_name);
		if (mpl_runner == null || !(mpl_beast.getGame().equals(mpl_runner.getGame())))
			return false;
		return true;
	}

}
