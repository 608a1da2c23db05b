package de.sydetra.core.nick;

import static de.sydetra.core.Packets.names;
import static de.sydetra.core.Packets.take;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Core;
import de.sydetra.core.StandinServer;
import de.sydetra.core.WebData;
import de.sydetra.core.utils.NMSUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.v1_10_R1.EnumGamemode;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Nick without the skin: nick packets, one holder per nick, unnick, command rewriting, join refresh, quit, name teams. */
class NickTest {

    /**
     * HIDE is the packet order at the moment of a nick, a tab removal and then an entity destroy;
     * SHOW is the order after the delay, a tab add and then the player spawn.
     */
    private static final List<String> HIDE = Arrays.asList("PlayerInfo", "EntityDestroy"), SHOW = Arrays.asList("PlayerInfo", "NamedEntitySpawn");

    @Test
    void nickUnnickCommandsJoinQuitAndTeams(@TempDir Path root) throws Exception {
        Path web = WebData.start(root);
        for (String name : new String[] {"Jeb", "Dinnerbone", "Alex", "Bob", "Carl"}) {
            WebData.player(web, name, 0xAA0000, 0x0000AA);
        }
        CraftServer server = StandinServer.start(root, false);
        try {
            CraftPlayer alex = server.join("Alex"), bob = server.join("Bob");
            // Draining the join packets leaves only what the nick sends for the next take.
            take(alex);
            take(bob);
            NickAPI.nick(alex, "Jeb");
            List<Object> now = take(bob);
            assertEquals(HIDE, names(now));
            // The removal already carries the nick's name, together with Alex's real UUID.
            PacketPlayOutPlayerInfo.PlayerInfoData entry = ((PacketPlayOutPlayerInfo) now.get(0)).b.get(0);
            assertEquals(EnumPlayerInfoAction.REMOVE_PLAYER, ((PacketPlayOutPlayerInfo) now.get(0)).a);
            assertEquals("Jeb", entry.profile.getName());
            assertEquals(alex.getUniqueId(), entry.profile.getId());
            assertArrayEquals(new int[] {alex.getEntityId()}, ((PacketPlayOutEntityDestroy) now.get(1)).a);
            // The re-show is delayed; five ticks are enough for it to arrive.
            server.tick(5);
            List<Object> later = take(bob, 2);
            assertEquals(SHOW, names(later));
            assertEquals(EnumPlayerInfoAction.ADD_PLAYER, ((PacketPlayOutPlayerInfo) later.get(0)).a);
            assertEquals(EnumGamemode.SURVIVAL, ((PacketPlayOutPlayerInfo) later.get(0)).b.get(0).gameMode);
            assertEquals(alex.getEntityId(), ((PacketPlayOutNamedEntitySpawn) later.get(1)).a);
            // Alex gets his own tab entry removed and re-added, but no spawn of himself.
            assertEquals(Arrays.asList("PlayerInfo", "EntityDestroy", "PlayerInfo"), names(take(alex, 3))); // not spawned to itself
            assertEquals("Jeb", alex.getDisplayName());
            NickAPI.nick(bob, "Jeb");
            // Jeb already belongs to Alex, so nicking Bob to it sends nothing and leaves Bob's
            // display name.
            assertTrue(take(bob).isEmpty() && bob.getDisplayName().equals("Bob"));

            List<String> commands = new ArrayList<>();
            // MONITOR listeners see the command text as it stands after any rewriting at earlier
            // priorities.
            Bukkit.getPluginManager().registerEvents(new Listener() {
                @EventHandler(priority = EventPriority.MONITOR)
                void player(PlayerCommandPreprocessEvent e) {
                    commands.add(e.getMessage());
                }

                @EventHandler(priority = EventPriority.MONITOR)
                void console(ServerCommandEvent e) {
                    commands.add(e.getCommand());
                }
            }, Core.getInstance());
            server.chat(bob, "/msg Jeb hi there");
            server.console("kick jeb now");
            server.chat(bob, "/msg Jeb");
            server.console("kick jeb");
            // The nick in a command is replaced by the real name whatever its case, from players
            // and the console alike, with or without text after it.
            assertEquals(Arrays.asList("/msg Alex hi there", "kick Alex now", "/msg Alex", "kick Alex"), commands);

            CraftPlayer carl = server.join("Carl");
            // A new joiner gets the nicked player's hide packets at once and the show after the
            // delay, as if the nick had just happened.
            assertEquals(HIDE, names(carl));
            server.tick(5);
            assertEquals(SHOW, names(take(carl, 2)));

            // Renicking replaces Jeb with Dinnerbone, so Bob can take Jeb below.
            NickAPI.nick(alex, "Dinnerbone"); // frees Jeb
            NickAPI.unnick(alex);
            assertEquals("Alex", alex.getDisplayName());
            // Unnicking restores the profile name as well as the display name.
            assertEquals("Alex", NMSUtils.getGameProfile(alex).getName());
            NickAPI.nick(bob, "Jeb"); // free again
            NickAPI.nick(alex, "Dinnerbone");
            assertEquals("Jeb Dinnerbone", bob.getDisplayName() + " " + alex.getDisplayName());
            // unnickAll restores both players and empties both nick maps.
            NickAPI.unnickAll();
            assertEquals("Bob Alex", bob.getDisplayName() + " " + alex.getDisplayName());
            assertTrue(NickAPI.getNickedNames().isEmpty() && NickAPI.getNicks().isEmpty());

            NickAPI.nick(carl, "Jeb");
            assertTrue(NickAPI.isNicked(carl.getUniqueId()));
            // Quitting drops the nick and frees its name.
            server.quit(carl);
            assertFalse(NickAPI.isNicked(carl.getUniqueId()) || NickAPI.getNicks().containsKey("Jeb"));

            // Puts the nick name into team nicked on the main scoreboard with the given prefix.
            NickAPI.addNameToScoreboard("Jeb", "nicked", "\u00a77");
            Team team = Bukkit.getScoreboardManager().getMainScoreboard().getTeam("nicked");
            assertTrue(team.hasEntry("Jeb") && team.getPrefix().equals("\u00a77"));
            NickAPI.removeNameFromScoreboard("Jeb", "nicked");
            // Removing a name from a team that does not exist must pass without an exception.
            NickAPI.removeNameFromScoreboard("Jeb", "none");
            assertFalse(team.hasEntry("Jeb"));
        } finally {
            server.shutdown();
        }
    }

    /** The tab entries added and the players spawned, sorted. */
    private static List<String> shown(List<Object> packets) {
        List<String> out = new ArrayList<>();
        for (Object p : packets) {
            // Only ADD_PLAYER entries count, so the removals sent at nick time are ignored.
            if (p instanceof PacketPlayOutPlayerInfo && ((PacketPlayOutPlayerInfo) p).a == EnumPlayerInfoAction.ADD_PLAYER) {
                out.add("add " + ((PacketPlayOutPlayerInfo) p).b.get(0).profile.getName());
            } else if (p instanceof PacketPlayOutNamedEntitySpawn) {
                out.add("spawn " + ((PacketPlayOutNamedEntitySpawn) p).a);
            }
        }
        // Sorting makes the comparison independent of which nick's packets arrive first.
        Collections.sort(out);
        return out;
    }

    /** The stand-in server with the web stand-in, Mojang knowing Notch, Jeb_, Alice and Bob; Alice and Bob nicked to them in one tick, Dan watching. */
    private static CraftServer nickServer(Path root) throws Exception {
        // Dan, who joins below, is not registered, and the unknown-name test relies on that when
        // unnicking.
        Path web = WebData.start(root);
        WebData.player(web, "Notch", 0xAA0000, 0x0000AA);
        WebData.player(web, "Jeb_", 0x00AA00, 0x0000AA);
        WebData.player(web, "Alice", 0, 0);
        WebData.player(web, "Bob", 0, 0);
        CraftServer server = StandinServer.start(root, false);
        Player alice = server.join("Alice"), bob = server.join("Bob");
        // Dan's join packets are drained at once, so later takes see only what the nicks caused.
        take(server.join("Dan"));
        // Both nicks happen with no tick in between, so their re-shows fall due together.
        NickAPI.nick(alice, "Notch");
        NickAPI.nick(bob, "Jeb_");
        return server;
    }

    private static List<String> bothShown(CraftServer server) {
        // One tab add and one spawn for each nicked player, sorted the way shown() sorts them.
        return Arrays.asList("add Jeb_", "add Notch", "spawn " + server.getPlayer("Alice").getEntityId(), "spawn " + server.getPlayer("Bob").getEntityId());
    }

    @Test
    void twoNicksInOneTickAreEachShownOnce(@TempDir Path root) throws Exception {
        CraftServer server = nickServer(root);
        try {
            CraftPlayer dan = (CraftPlayer) server.getPlayer("Dan");
            // Drains the hide packets sent at nick time before ticking.
            take(dan);
            server.tick(5);
            // The first four packets must hold each nick's add and spawn exactly once.
            assertEquals(bothShown(server), shown(take(dan, 4)));
        } finally {
            server.shutdown();
        }
    }

    @Test
    void aJoinerIsShownEveryNick(@TempDir Path root) throws Exception {
        CraftServer server = nickServer(root);
        try {
            // Lets both nicks finish showing before Eve joins.
            server.tick(5);
            CraftPlayer eve = server.join("Eve");
            // Drains what Eve received on joining, before the delayed re-show.
            take(eve);
            server.tick(5);
            // Eve is shown both nicks after the delay, even though they were made before she
            // joined.
            assertEquals(bothShown(server), shown(take(eve, 4)));
        } finally {
            server.shutdown();
        }
    }

    @Test
    void aNameMojangDoesNotKnowLeavesNoNick(@TempDir Path root) throws Exception {
        CraftServer server = nickServer(root);
        try {
            Player dan = server.getPlayer("Dan");
            NickAPI.nick(dan, "Nobody_xyz");
            // An unknown name is rejected, leaving neither a nick entry nor a stored real name.
            assertFalse(NickAPI.isNicked(dan.getUniqueId()) || NickAPI.getNicks().containsKey("Nobody_xyz"));
            assertFalse(NickAPI.getRealNames().containsKey(dan.getUniqueId()));
            // Carl is registered while the server runs, and the next nick finds him.
            WebData.player(root.resolve("web"), "Carl", 0, 0);
            NickAPI.nick(dan, "Carl");
            NickAPI.unnick(dan); // Mojang knows no Dan: he stays nicked
            assertTrue(NickAPI.isNicked(dan.getUniqueId()) && NickAPI.getNicks().containsKey("Carl"));
            server.quit(dan);
        } finally {
            server.shutdown();
        }
    }
}
