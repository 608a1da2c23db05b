// Stand-in server: a player known by id and name, online while the server lists a player with that id.
package org.bukkit.craftbukkit.v1_10_R1;
import java.util.UUID;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
public class CraftOfflinePlayer implements OfflinePlayer {
    private final CraftServer server;
    private final UUID uuid;
    private final String name;
    public CraftOfflinePlayer(CraftServer server, UUID uuid, String name) { this.server = server; this.uuid = uuid; this.name = name; }
    public boolean isOnline() { return getPlayer() != null; }
    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public Player getPlayer() { return server.getPlayer(uuid); }
}
