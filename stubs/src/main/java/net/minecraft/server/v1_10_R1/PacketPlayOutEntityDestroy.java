// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy: removes entities by id.
package net.minecraft.server.v1_10_R1;
public class PacketPlayOutEntityDestroy implements Packet<Object> {
    public int[] a;
    public PacketPlayOutEntityDestroy() { }
    public PacketPlayOutEntityDestroy(int... a) { this.a = a; }
}
