/*
 * Static helpers that forward withdraw, deposit and balance lookups by player name to the core's
 * Vault economy, acting only while its ec flag is true.
 */
package de.sydetra.core.economy;

import de.sydetra.core.Core;

import net.milkbowl.vault.economy.EconomyResponse;

public class EconomyAPI {

	public static boolean withdraw(String name, double amount) {
		if (Core.getInstance().ec) {
			EconomyResponse r = Core.getInstance().econ.withdrawPlayer(name, amount);
			return r.transactionSuccess();
		}

		// With ec false, false is returned, the same as for a failed transaction.
		return false;
	}

	public static boolean deposit(String name, double amount) {
		if (Core.getInstance().ec) {
			EconomyResponse r = Core.getInstance().econ.depositPlayer(name, amount);
			return r.transactionSuccess();
		}

		return false;
	}

	public static double getBalance(String name) {
		if (Core.getInstance().ec) {
			return Core.getInstance().econ.getBalance(name);
		}

		return 0.0;
	}

}
