// Stand-in for the Vault plug-in (stubs/, see README): an Economy keeping each player's balance in memory.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    /**
     * Registers its own in-memory bank, whereas the real Vault only bridges to a separate economy
     * plug-in. Balances here are lost when the server stops.
     */
    @Override public void onEnable() { getServer().getServicesManager().register(Economy.class, new Bank(), this, ServicePriority.Normal); }

    private static final class Bank implements Economy {
        private final Map<String, Double> balances = new HashMap<String, Double>();

        public synchronized double getBalance(String playerName) { Double b = balances.get(playerName.toLowerCase()); return b == null ? 0 : b; }

        public synchronized EconomyResponse withdrawPlayer(String playerName, double amount) {
            double b = getBalance(playerName);
            if (amount < 0) return new EconomyResponse(0, b, ResponseType.FAILURE, "Cannot withdraw negative funds");
            if (b < amount) return new EconomyResponse(0, b, ResponseType.FAILURE, "Insufficient funds");
            balances.put(playerName.toLowerCase(), b - amount);
            return new EconomyResponse(amount, b - amount, ResponseType.SUCCESS, null);
        }

        public synchronized EconomyResponse depositPlayer(String playerName, double amount) {
            double b = getBalance(playerName);
            if (amount < 0) return new EconomyResponse(0, b, ResponseType.FAILURE, "Cannot deposit negative funds");
            balances.put(playerName.toLowerCase(), b + amount);
            return new EconomyResponse(amount, b + amount, ResponseType.SUCCESS, null);
        }
    }
}
