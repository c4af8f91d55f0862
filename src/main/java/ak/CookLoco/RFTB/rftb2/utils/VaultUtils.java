package ak.CookLoco.RFTB.rftb2.utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Coins kept by the Vault economy (config economy: Vault).
 */
public class VaultUtils {

	private static Economy economy = null;

	/**
	 * Takes the Economy that Vault registers in the ServicesManager; false when there is none.
	 */
	public static boolean setupEconomy() {
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
		economy = rsp != null ? rsp.getProvider() : null;
		return economy != null;
	}

	public static int getCoins(Player pl) {
		return economy != null ? (int) economy.getBalance(pl.getName()) : 0;
	}

	public static void removeCoins(Player pl, int coins) {
		if (economy != null) economy.withdrawPlayer(pl.getName(), coins);
	}

	public static void addCoins(Player pl, int coins) {
		if (economy != null) economy.depositPlayer(pl.getName(), coins);
	}
}
