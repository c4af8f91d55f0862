// Stand-in for the Vault plug-in API (stubs/, see README).
package net.milkbowl.vault.economy;

public interface Economy {
    double getBalance(String playerName);
    EconomyResponse withdrawPlayer(String playerName, double amount);
    EconomyResponse depositPlayer(String playerName, double amount);
}
