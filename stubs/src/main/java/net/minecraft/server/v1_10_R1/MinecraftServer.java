// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.MinecraftServer: the handle behind the CraftServer.
package net.minecraft.server.v1_10_R1;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
public class MinecraftServer {
    public final CraftServer server;
    public MinecraftServer(CraftServer server) { this.server = server; }
}
