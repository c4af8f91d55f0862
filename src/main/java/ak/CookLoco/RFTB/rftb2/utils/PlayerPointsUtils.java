package ak.CookLoco.RFTB.rftb2.utils;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Coins kept by the PlayerPoints plug-in (config economy: PlayerPoints).
 */
public class PlayerPointsUtils {

	private static PlayerPoints playerPoints = null;

	/**
	 * Takes the PlayerPoints plug-in from the PluginManager; false when it is not there.
	 */
	public static boolean hookPlayerPoints() {
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("PlayerPoints");
		playerPoints = plugin instanceof PlayerPoints ? (PlayerPoints) plugin : null;
		return playerPoints != null;
	}

	public static int getCoins(Player pl) {
		return playerPoints != null ? playerPoints.getAPI().look(pl.getName()) : 0;
	}

	public static void removeCoins(Player pl, int coins) {
		if (playerPoints != null) playerPoints.getAPI().take(pl.getName(), coins);
	}

	public static void addCoins(Player pl, int coins) {
		if (playerPoints != null) playerPoints.getAPI().give(pl.getName(), coins);
	}
}
