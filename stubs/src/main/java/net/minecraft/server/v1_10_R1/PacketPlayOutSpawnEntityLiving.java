// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving: id a, type c, at d, e, f, with its shown name.
package net.minecraft.server.v1_10_R1;
public class PacketPlayOutSpawnEntityLiving implements Packet<Object> {
    public int a, c;
    public double d, e, f;
    /** The custom name when it is shown, else null. */
    public String name;
    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        a = entity.getId();
        d = entity.locX;
        e = entity.locY;
        f = entity.locZ;
        name = entity.getCustomNameVisible() ? entity.getCustomName() : null;
    }
}
