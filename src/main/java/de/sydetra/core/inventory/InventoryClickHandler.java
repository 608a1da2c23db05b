/*
 * Callback that InventoryFrame.callClickHandler runs for a clicked slot, given the player and
 * inventory.
 */
package de.sydetra.core.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public interface InventoryClickHandler {

    void click(Player p, Inventory inv);

}
