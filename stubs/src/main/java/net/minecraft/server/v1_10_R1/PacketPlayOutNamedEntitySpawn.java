// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PacketPlayOutNamedEntitySpawn: spawns a human, id a, profile id b.
package net.minecraft.server.v1_10_R1;
import java.util.UUID;
public class PacketPlayOutNamedEntitySpawn implements Packet<Object> {
    public int a;
    public UUID b;
    public PacketPlayOutNamedEntitySpawn(EntityHuman human) {
        a = human.getId();
        b = human.getProfile().getId();
    }
}
