// Stand-in for the Bukkit API interface org.bukkit.OfflinePlayer (members the plug-in calls).
package org.bukkit;
import java.util.UUID;
import org.bukkit.entity.Player;
public interface OfflinePlayer {
    boolean isOnline();
    String getName();
    UUID getUniqueId();
    Player getPlayer();
}
