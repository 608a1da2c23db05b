// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PacketPlayOutChat: a chat line; position b 1 is the chat, 2 the action bar.
package net.minecraft.server.v1_10_R1;
public class PacketPlayOutChat implements Packet<Object> {
    public IChatBaseComponent a;
    public byte b;
    public PacketPlayOutChat() { }
    public PacketPlayOutChat(IChatBaseComponent a) { this(a, (byte) 1); }
    public PacketPlayOutChat(IChatBaseComponent a, byte b) { this.a = a; this.b = b; }
}
