package de.sydetra.core.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.sydetra.core.StandinServer;
import de.sydetra.core.WebData;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Server-list ping placeholders, and player heads from the avatar service as image messages. */
class PingAndHeadsTest {

    @TempDir
    static Path root;
    static CraftServer server;

    @BeforeAll
    static void start() throws Exception {
        WebData.player(WebData.start(root), "Alex", 0xAA0000, 0x5555FF);
        // Notch is registered in root/web, the folder WebData.start returned for Alex.
        WebData.player(root.resolve("web"), "Notch", 0x00AA00, 0xFFFF55);
        server = StandinServer.start(root, false);
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    @Test
    void pingPlaceholders() throws Exception {
        server.setMotd("Stand-in world");
        server.setMaxPlayers(42);
        CraftPlayer bob = server.join("Bob");
        // Translating with a host and port pings that server, so %online% counts the joined Bob
        // and %max% is the 42 set above.
        assertEquals("Stand-in world: 1/42", Translator.translate("localhost", server.getPort(), "%motd%: %online%/%max%"));
        server.quit(bob);
        int closed;
        // Binding port 0 picks a free port, and closing it leaves a port nothing listens on.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        // A failed ping leaves the text untouched instead of throwing.
        assertEquals("%motd%: %online%/%max%", Translator.translate("localhost", closed, "%motd%: %online%/%max%"));
    }

    /** The count messages from index from on, waiting up to five seconds for the async forms. */
    private static List<String> lines(List<String> messages, int from, int count) throws InterruptedException {
        // Polls at most 100 times, every 50 ms, and stops as soon as enough messages have arrived.
        for (int i = 0; i < 100 && messages.size() < from + count; i++) {
            Thread.sleep(50);
        }
        // Math.min keeps the sublist in bounds after a timeout, so the assertion fails with a
        // shorter list instead.
        return messages.subList(from, Math.min(messages.size(), from + count));
    }

    @Test
    void headsAsImageMessages() throws Exception {
        CraftPlayer alex = server.join("Alex");
        CraftPlayer viewer = server.join("Viewer");
        int before = viewer.messages.size();
        PlayerHeads.sendPlayerHead(alex, 8, viewer);
        // Size 8 gives eight lines of eight cells, the left half in the first registered colour's
        // code and the right half in the second's.
        assertEquals(Collections.nCopies(8, "\u00a74?".repeat(4) + "\u00a79?".repeat(4)), lines(viewer.messages, before, 8));
        PlayerHeads.sendPlayerHeadAsync(alex, 4, viewer);
        assertEquals(Collections.nCopies(4, "\u00a74?".repeat(2) + "\u00a79?".repeat(2)), lines(viewer.messages, before + 8, 4));
        PlayerHeads.sendOfflinePlayerHead("Notch", 2, viewer);
        assertEquals(Collections.nCopies(2, "\u00a72?\u00a7e?"), lines(viewer.messages, before + 12, 2));
        // The lower-case name still finds Notch's colours.
        PlayerHeads.sendOfflinePlayerHeadAsync("notch", 6, viewer);
        assertEquals(Collections.nCopies(6, "\u00a72?".repeat(3) + "\u00a7e?".repeat(3)), lines(viewer.messages, before + 14, 6));
        server.quit(alex);
        server.quit(viewer);
    }
}
