// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PacketPlayOutEntityTeleport: id a to b, c, d, yaw e, pitch f, on ground g.
package net.minecraft.server.v1_10_R1;
public class PacketPlayOutEntityTeleport implements Packet<Object> {
    public int a;
    public double b, c, d;
    public byte e, f;
    public boolean g;
}
