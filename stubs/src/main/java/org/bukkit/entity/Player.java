// Stand-in for the Bukkit API interface org.bukkit.entity.Player (members the plug-in calls).
package org.bukkit.entity;
import java.net.InetSocketAddress;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();
    void setDisplayName(String name);
    InetSocketAddress getAddress();
    boolean canSee(Player player);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
    float getExp();
    void setExp(float exp);
    int getLevel();
    void setLevel(int level);
    int getFoodLevel();
    void setFoodLevel(int value);
    float getWalkSpeed();
    void setWalkSpeed(float value);
    float getFlySpeed();
    void setFlySpeed(float value);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    Spigot spigot();
    class Spigot {
        public void respawn() { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
