// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.EntityPlayer: a player's server-side handle.
package net.minecraft.server.v1_10_R1;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
public class EntityPlayer {
    public PlayerConnection playerConnection;
    public int ping;
    public String locale = "en_US";
    private final CraftPlayer bukkitEntity;
    public EntityPlayer(CraftPlayer player) {
        this.bukkitEntity = player;
        this.playerConnection = new PlayerConnection(new NetworkManager(), this);
    }
    public CraftPlayer getBukkitEntity() { return bukkitEntity; }
}
