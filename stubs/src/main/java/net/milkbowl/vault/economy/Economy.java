// Stand-in for Vault's economy service interface net.milkbowl.vault.economy.Economy (members the plug-in calls).
package net.milkbowl.vault.economy;

public interface Economy {
    double getBalance(String playerName);

    EconomyResponse withdrawPlayer(String playerName, double amount);

    EconomyResponse depositPlayer(String playerName, double amount);
}
