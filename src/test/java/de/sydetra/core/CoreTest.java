/*
 * Starts one server for the whole class with RaysCore and HookedPlugin, then checks what start-up
 * leaves behind, the replies of /rayscore, soft and hard reloads, and a hooked plugin being
 * disabled and enabled again. The server, its console sender and their message and log lists are
 * shared by every test. So assertions read only the newest entries, or compare counters against
 * values saved just before the action. A hard reload swaps both the Core instance and the
 * HookedPlugin instance, which is why plugins are looked up again rather than kept in fields.
 */
package de.sydetra.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.command.ColouredConsoleSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start and stop, /rayscore, reloads, and a hooked RaysPlugin. */
class CoreTest {

    @TempDir
    static Path root;
    static CraftServer server;
    static ColouredConsoleSender console;

    @BeforeAll
    static void start() throws Exception {
        // true also loads the server's extra plugins. The "Hooked:..." entry makes StandinServer
        // write a plugin.yml whose main class is HookedPlugin and which depends on RaysCore.
        server = StandinServer.start(root, true, "Hooked:de.sydetra.core.HookedPlugin");
        // Cast so the tests can read the messages the console was sent.
        console = (ColouredConsoleSender) server.getConsoleSender();
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    /**
     * Substring match over every log line written since the server started, so output caused by
     * earlier tests counts too.
     */
    private static boolean logged(String text) {
        return server.logLines.stream().anyMatch(l -> l.contains(text));
    }

    /**
     * Fails with an index error on an empty list, so call it only after something was sent.
     */
    private static String lastMessage(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    /**
     * Looked up by name on each call because a hard reload replaces the instance.
     */
    private static HookedPlugin hooked() {
        return (HookedPlugin) Bukkit.getPluginManager().getPlugin("Hooked");
    }

    @Test
    void startWritesConfigRegistersCommandAndHooks() throws Exception {
        Path config = root.resolve("plugins/RaysCore/config.yml");
        assertTrue(Files.exists(config));
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(config.toFile());
        assertFalse(yml.getBoolean("DisableCoreCommand"));
        assertTrue(yml.contains("UpdateChecker"));
        assertNotNull(server.getCommandMap().getCommand("rayscore"));
        assertTrue(logged("[RaysCore] Enabled RaysCore v1.0.0 by Sydetra"));
        assertTrue(Core.getInstance().ec && Core.getInstance().wg && Core.getInstance().ph);
        assertTrue(server.getMessenger().isOutgoingChannelRegistered(Core.getInstance(), "BungeeCord"));
    }

    @Test
    void helpUnknownAndPermission() {
        server.console("rayscore help");
        // The help header sits four messages from the end, with three more help lines after it.
        assertTrue(console.messages.get(console.messages.size() - 4).contains("Help"));
        server.console("rayscore");
        assertTrue(lastMessage(console.messages).contains("Help"));
        server.console("rayscore foo");
        assertTrue(lastMessage(console.messages).endsWith("Wrong Usage! Use: \"/rayscore help\""));
        CraftPlayer alex = server.join("Alex");
        server.chat(alex, "/rayscore reload");
        // A freshly joined player lacks the permission for reload.
        assertTrue(lastMessage(alex.messages).endsWith("You don't have enough Permissions!"));
        server.quit(alex);
    }

    @Test
    void reloadsOfCoreAndHookedPlugin() {
        HookedPlugin before = hooked();
        server.console("rayscore reload -s Hooked");
        assertEquals(1, before.softReloads);
        // Saved before chatting so the check counts only this one message, and shows the listener
        // still works after the soft reload.
        int chats = before.chats;
        CraftPlayer carl = server.join("Carl");
        server.chat(carl, "once");
        assertEquals(chats + 1, before.chats);
        server.quit(carl);
        // Joining, chatting and quitting send the console nothing, so the reload reply is still
        // its last message.
        assertTrue(lastMessage(console.messages).endsWith("You success reloaded Hooked! (SoftReload)"));
        server.console("rayscore reload Nope");
        assertTrue(lastMessage(console.messages).endsWith("The Plugin Nope is not hooked to RaysCore or does not exists!"));
        // -s with no plugin name still soft-reloads Hooked, taking its counter from 1 to 2.
        server.console("rayscore reload -s");
        assertEquals(2, before.softReloads);
        Core core = Core.getInstance();
        server.console("rayscore reload");
        assertTrue(lastMessage(console.messages).endsWith("You success reloaded RaysCore and all Hooked Plugins! (HardReload)"));
        assertNotSame(core, Core.getInstance());
        assertNotSame(before, hooked());
        // containsHook accepts "hooked" here and "Hooked" in the next test, so both spellings find
        // the hook.
        assertTrue(hooked().isEnabled() && Core.getInstance().containsHook("hooked"));
        assertNotNull(server.getCommandMap().getCommand("rayscore"));
    }

    @Test
    void hookedPluginComesAndGoes() {
        HookedPlugin plugin = hooked();
        assertTrue(Core.getInstance().containsHook("Hooked"));
        CraftPlayer bob = server.join("Bob");
        server.chat(bob, "/hooked");
        assertEquals("hooked ran", lastMessage(bob.messages));
        server.chat(bob, "hello");
        assertEquals(1, plugin.chats);
        Bukkit.getPluginManager().disablePlugin(plugin);
        assertFalse(Core.getInstance().containsHook("Hooked"));
        assertNull(server.getCommandMap().getCommand("hooked"));
        server.chat(bob, "hello again");
        assertEquals(1, plugin.chats);
        Bukkit.getPluginManager().enablePlugin(plugin);
        assertTrue(Core.getInstance().containsHook("Hooked"));
        server.quit(bob);
    }
}
