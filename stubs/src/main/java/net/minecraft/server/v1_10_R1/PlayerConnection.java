// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PlayerConnection: sends packets to one player.
package net.minecraft.server.v1_10_R1;
public class PlayerConnection {
    public final NetworkManager networkManager;
    public final EntityPlayer player;
    public PlayerConnection(NetworkManager networkManager, EntityPlayer player) {
        this.networkManager = networkManager;
        this.player = player;
    }
    /** Writes the packet through the player's channel, so every handler in its pipeline sees it. */
    public void sendPacket(Packet<?> packet) {
        if (packet == null) return;
        synchronized (networkManager.channel) {
            networkManager.channel.writeAndFlush(packet);
        }
    }
}
