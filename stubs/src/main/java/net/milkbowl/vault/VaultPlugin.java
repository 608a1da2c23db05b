// Stand-in for the Vault plugin: registers an Economy provider that keeps balances in memory; a withdrawal beyond the
// balance fails.
package net.milkbowl.vault;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin is itself the Economy provider, keeping balances by lower-cased name; the real Vault
 * keeps no balances and registers providers backed by economy plugins.
 */
public class VaultPlugin extends JavaPlugin implements Economy {
    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this, this, ServicePriority.Normal);
    }

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName.toLowerCase(), 0.0);
    }

    public synchronized EconomyResponse withdrawPlayer(String playerName, double amount) {
        double balance = getBalance(playerName);
        if (amount < 0 || balance < amount) {
            return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
        }
        balances.put(playerName.toLowerCase(), balance - amount);
        return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
    }

    public synchronized EconomyResponse depositPlayer(String playerName, double amount) {
        if (amount < 0) {
            return new EconomyResponse(0, getBalance(playerName), ResponseType.FAILURE, "Cannot deposit negative funds");
        }
        double balance = getBalance(playerName) + amount;
        balances.put(playerName.toLowerCase(), balance);
        return new EconomyResponse(amount, balance, ResponseType.SUCCESS, null);
    }
}
