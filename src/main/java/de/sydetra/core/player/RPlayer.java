/*
 * Wraps an OfflinePlayer in helpers that mostly act only while the player is online. When the
 * player is offline they return null, 0, an empty string or NORTH, or do nothing. Server internals
 * such as the handle, connection, ping and game profile come through NMSUtils. The reset methods
 * restore Bukkit stats, effects and inventory, and reset runs all of them. fix and refresh flip
 * each online player's view of this player and flip it back two ticks later.
 */
package de.sydetra.core.player;

import com.mojang.authlib.GameProfile;

import de.sydetra.core.Core;
import de.sydetra.core.arena.Arena;
import de.sydetra.core.arena.ArenaManager;
import de.sydetra.core.messages.Translator;
import de.sydetra.core.respawn.Respawn;
import de.sydetra.core.utils.FacingUtils;
import de.sydetra.core.utils.GameProfileBuilder;
import de.sydetra.core.utils.NMSUtils;
import de.sydetra.core.utils.ProjectileType;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class RPlayer {

    /**
     * Kept as an OfflinePlayer even when built from a Player, so each helper checks isOnline
     * before getting the Player from it.
     */
    private OfflinePlayer player;

    @ConstructorProperties({"player"})
    public RPlayer(OfflinePlayer player) {
        this.player = player;
    }

    /**
     * A Player is also an OfflinePlayer, so both constructors fill the same field.
     */
    @ConstructorProperties({"player"})
    public RPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        if (player.isOnline())
            return player.getPlayer();
        return null;
    }

    public OfflinePlayer getOfflinePlayer() {
        return player;
    }

    /**
     * Returns 0 when offline, so a result of 0 cannot tell an offline player from a ping of 0.
     */
    public int getPing() {
        if (player.isOnline())
            return NMSUtils.getPing(player.getPlayer());
        return 0;
    }

    public String getLanguage() {
        if (player.isOnline())
            return NMSUtils.getClientLanguage(getPlayer());
        return "";
    }

    public Location getLocation() {
        if (player.isOnline())
            return getPlayer().getLocation();
        return null;
    }

    public Arena getArena() {
        if (player.isOnline())
            return ArenaManager.getPlayerArena(getPlayer());
        return null;
    }

    public void setDisplayName(String name) {
        if (player.isOnline())
            NMSUtils.setDisplayName(getPlayer(), name);
    }

    public Object getHandle() {
        if (player.isOnline())
            return NMSUtils.getHandle(this.getPlayer());
        return null;
    }

    public Object getNetworkManager() {
        if (player.isOnline())
            return NMSUtils.getNetworkManager(getPlayer());
        return null;
    }

    public Object getPlayerConnection() {
        if (player.isOnline())
            return NMSUtils.getPlayerConnection(this.getPlayer());
        return null;
    }

    /**
     * Online players get their profile from the server; offline ones fall back to
     * GameProfileBuilder.fetch with the stored UUID.
     */
    public GameProfile getGameProfile() throws IOException {
        if (player.isOnline())
            return NMSUtils.getGameProfile(this.getPlayer());
        return GameProfileBuilder.fetch(player.getUniqueId());
    }

    public String getName() {
        return player.getName();
    }

    public UUID getUUID() {
        return player.getUniqueId();
    }

    /**
     * Takes only the host address from the player's socket address, so the port is left out; empty
     * when offline.
     */
    public String getIP() {
        if (player.isOnline())
            return getPlayer().getAddress().getAddress().getHostAddress();
        return "";
    }

    public void sendMessage(String message) {
        // The text first passes through Translator.translate for this player; offline players
        // receive nothing.
        if (player.isOnline())
            getPlayer().sendMessage(Translator.translate(getPlayer(), message));
    }

    public void resetPotionEffects() {
        if (player.isOnline()) {
            for (PotionEffectType pe : PotionEffectType.values()) {
                // Skips null entries that PotionEffectType.values() can contain before removing
                // each effect.
                if (pe != null)
                    getPlayer().removePotionEffect(pe);
            }
        }
    }

    /**
     * Same as resetLife: maximum health and health become 20 and food becomes 20.
     */
    public void heal() {
        resetLife();
    }

    public void resetLevel() {
        if (player.isOnline()) {
            getPlayer().setExp(0);
            getPlayer().setLevel(0);
        }
    }

    public void resetLife() {
        if (player.isOnline()) {
            // The maximum is set to 20 first, so the next line fills health to exactly 20 even if
            // a larger or smaller maximum was set before.
            getPlayer().setMaxHealth(20);
            getPlayer().setHealth(getPlayer().getMaxHealth());
            getPlayer().setFoodLevel(20);
        }
    }

    public void resetWalkSpeed() {
        // 0.2 is Bukkit's default walk speed, just as 0.1 is the default fly speed in
        // resetFlySpeed.
        if (player.isOnline())
            getPlayer().setWalkSpeed(0.2f);
    }

    public void resetInventory() {
        if (player.isOnline()) {
            getPlayer().getInventory().setArmorContents(null);
            getPlayer().getInventory().clear();
        }
    }

    public void resetFlySpeed() {
        if (player.isOnline())
            getPlayer().setFlySpeed(0.1f);
    }

    public void allowFly() {
        if (player.isOnline())
            getPlayer().setAllowFlight(true);
    }

    public void disallowFly() {
        if (player.isOnline())
            getPlayer().setAllowFlight(false);
    }

    /**
     * Each step checks isOnline itself, so reset on an offline player changes nothing.
     */
    public void reset() {
        resetPotionEffects();
        resetLife();
        resetWalkSpeed();
        resetFlySpeed();
        resetLevel();
        resetInventory();
    }

    public void respawn() {
        if (player.isOnline()) {
            Respawn.respawn(getPlayer());
        }
    }

    public void fix() {
        if (player.isOnline()) {
            // Adds 0.8 to Y on a clone, so the Location that getLocation returned is not changed
            // in place before the teleport.
            getPlayer().teleport(getPlayer().getLocation().clone().add(0, 0.8, 0));
            refresh();
        }
    }

    public void refresh() {
        if (player.isOnline()) {
            // Each online player, this one included, gets the opposite view: a player who could
            // see this one is now blocked from seeing them, and one who could not now sees them.
            for (Player pl : Bukkit.getOnlinePlayers()) {
                if (pl.canSee(getPlayer()))
                    pl.hidePlayer(getPlayer());
                else
                    pl.showPlayer(getPlayer());
            }

            // Two ticks later the same flip runs again, so a viewer who could see the player is
            // blocked briefly and then sees them again.
            new BukkitRunnable() {

                @Override
                public void run() {
                    for (Player pl : Bukkit.getOnlinePlayers()) {
                        if (pl.canSee(getPlayer()))
                            pl.hidePlayer(getPlayer());
                        else
                            pl.showPlayer(getPlayer());
                    }
                }
            }.runTaskLater(Core.getInstance(), 2);

        }
    }

    public void launchProjectile(ProjectileType type) {
        if (player.isOnline())
            getPlayer().launchProjectile(type.getProjectileClass());
    }

    public void launchProjectile(ProjectileType type, Vector vector) {
        if (player.isOnline())
            getPlayer().launchProjectile(type.getProjectileClass(), vector);
    }

    public BlockFace getFacing() {
        if (player.isOnline())
            return FacingUtils.getPlayerFacing(getPlayer());
        // Offline players always get NORTH as a fixed answer.
        return BlockFace.NORTH;
    }
}
