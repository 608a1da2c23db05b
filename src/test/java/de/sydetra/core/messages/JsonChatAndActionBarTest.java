/*
 * Checks that JSON chat messages and action bars reach a player as PacketPlayOutChat packets.
 * Their JSON is compared after normal() reparses it, and field b tells chat apart from the action
 * bar. The timed action bar is counted per 40-tick step.
 */
package de.sydetra.core.messages;

import static de.sydetra.core.Packets.json;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.sydetra.core.Packets;
import de.sydetra.core.StandinServer;
import de.sydetra.core.actionbar.ActionBar;
import de.sydetra.core.messages.json.JsonMessage;
import de.sydetra.core.messages.json.JsonMessageBuilder;
import de.sydetra.core.messages.json.handlers.JsonMessageClickEvent;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** JSON chat messages and the action bar reach the player as chat packets. */
class JsonChatAndActionBarTest {

    @SuppressWarnings("deprecation")
    private static String normal(String json) {
        // Reparsing gives one compact form, so the comparison does not depend on spacing or
        // layout.
        return new JsonParser().parse(json).toString();
    }

    @Test
    void jsonMessagesAndActionBar(@TempDir Path root) throws Exception {
        CraftServer server = StandinServer.start(root, false);
        try {
            CraftPlayer alex = server.join("Alex");
            Packets.take(alex);
            JsonMessage message = new JsonMessage("Hello &a\"you\"");
            message.append(" and more");
            message.send(alex);
            List<PacketPlayOutChat> chats = Packets.take(alex, PacketPlayOutChat.class);
            assertEquals(1, chats.size());
            // The & code is translated, the quotes are escaped, and each piece becomes its own
            // element of extra after an empty first element.
            assertEquals(normal("[{\"text\":\"\",\"extra\":[{\"text\":\"\"},{\"text\":\"Hello \u00a7a\\\"you\\\"\"},{\"text\":\" and more\"}]}]"), json(chats.get(0)));
            // Plain chat packets carry 1 in b; the action bar below carries 2.
            assertEquals(1, chats.get(0).b);

            String builders = JsonMessage.toJsonString(new JsonMessageBuilder[] {
                new JsonMessageBuilder().setBold(true).setColor("red"),
                new JsonMessageBuilder().setText("Spawn").setClickEvent(new JsonMessageClickEvent("run_command", "/spawn"))});
            JsonMessage.sendMessage(alex, builders);
            // The Spawn builder lands at index 2 of the sent array.
            JsonObject spawn = new JsonParser().parse(json(Packets.take(alex).get(0))).getAsJsonArray().get(2).getAsJsonObject();
            assertEquals("Spawn", spawn.get("text").getAsString());
            assertEquals("run_command", spawn.getAsJsonObject("clickEvent").get("action").getAsString());

            new ActionBar("&cLook up").send(alex);
            PacketPlayOutChat bar = Packets.take(alex, PacketPlayOutChat.class).get(0);
            assertEquals("{\"text\":\"\u00a7cLook up\"}", json(bar));
            assertEquals(2, bar.b);

            // Packet numbers for this call assume the usual 20 ticks per second, so each 40-tick
            // step is 2 s.
            new ActionBar("timed").send(alex, 5); // now, then at 2 s and 4 s
            int[] counts = new int[4];
            for (int i = 0; i < 4; i++) {
                counts[i] = Packets.take(alex).size();
                server.tick(40);
            }
            // Trace: one packet at tick 0, 40 and 80, and none at 120, since 6 s is past the 5 s
            // duration.
            assertEquals("[1, 1, 1, 0]", java.util.Arrays.toString(counts));
        } finally {
            server.shutdown();
        }
    }
}
