// Stand-in server: what a player has open, an inventory on top of the player's own.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public CraftInventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }

    /**
     * Ignores game mode; CraftBukkit reports a creative player's crafting view as CREATIVE.
     */
    public InventoryType getType() {
        return top.getType();
    }
}
