// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.NetworkManager: a player's netty channel.
package net.minecraft.server.v1_10_R1;
import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.embedded.EmbeddedChannel;
/**
 * The channel is an EmbeddedChannel whose last handler is "packet_handler" (the server's end, as on a real server).
 * Handlers a plug-in adds before it see every packet; what passes all of them is recorded by the channel:
 * outboundMessages() holds the packets the client received, inboundMessages() those the server took in.
 */
public class NetworkManager {
    public Channel channel;
    public NetworkManager() {
        EmbeddedChannel ch = new EmbeddedChannel();
        ch.pipeline().addLast("packet_handler", new ChannelDuplexHandler());
        channel = ch;
    }
}
