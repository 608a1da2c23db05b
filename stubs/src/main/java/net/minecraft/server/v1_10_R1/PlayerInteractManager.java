// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PlayerInteractManager: a player's game mode.
package net.minecraft.server.v1_10_R1;
public class PlayerInteractManager {
    public final EntityPlayer player;
    public PlayerInteractManager(EntityPlayer player) { this.player = player; }
    /** The game mode the Bukkit player has. */
    public EnumGamemode getGameMode() { return EnumGamemode.valueOf(player.getBukkitEntity().getGameMode().name()); }
}
