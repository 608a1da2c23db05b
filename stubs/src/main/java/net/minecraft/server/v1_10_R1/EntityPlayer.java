// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.EntityPlayer: a player's server-side handle.
package net.minecraft.server.v1_10_R1;
import com.mojang.authlib.GameProfile;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
public class EntityPlayer extends EntityHuman {
    public PlayerConnection playerConnection;
    public int ping;
    public String locale = "en_US";
    public final PlayerInteractManager playerInteractManager = new PlayerInteractManager(this);
    private final CraftPlayer bukkitEntity;
    /** Shares the Bukkit player's id; its profile has the player's id and name. */
    public EntityPlayer(CraftPlayer player) {
        super(((CraftWorld) player.getWorld()).getHandle(), new GameProfile(player.getUniqueId(), player.getName()));
        this.bukkitEntity = player;
        this.id = player.getEntityId();
        this.playerConnection = new PlayerConnection(new NetworkManager(), this);
    }
    public CraftPlayer getBukkitEntity() { return bukkitEntity; }
}
