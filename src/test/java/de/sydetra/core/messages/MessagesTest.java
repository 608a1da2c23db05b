package de.sydetra.core.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Core;
import de.sydetra.core.StandinServer;
import de.sydetra.core.bossbar.Bossbar;
import de.sydetra.core.bossbar.BossbarAPI;
import de.sydetra.core.placeholder.RPlaceholders;
import de.sydetra.core.placeholder.TestPlaceHolder;

import java.nio.file.Path;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Presets, Translator with placeholders, boss bars, without server internals or web. */
class MessagesTest {

    @TempDir
    static Path root;
    static CraftServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StandinServer.start(root, true);
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    @Test
    void presetsFormatAndCenter() {
        // The prefix wraps the name in brackets with colour codes and ends in a colour code, so
        // text appended after it is already coloured.
        assertEquals("\u00a73[\u00a7bMap\u00a73] \u00a7e", Presets.getPrefix("Map"));
        // Per the expected value, %pre% becomes the prefix, each of the pairs %+%+, %-%- and %!%!
        // turns into a colour code followed by its symbol, and %r% becomes a single colour code.
        assertEquals("\u00a73[\u00a7bMap\u00a73] \u00a7ewon \u00a7a+ \u00a7c- \u00a7e! \u00a77.", Presets.format("Map", "%pre%won %+%+ %-%- %!%! %r%."));
        // Ten bold W characters get 30 leading spaces and no trailing padding.
        assertEquals(" ".repeat(30) + "\u00a7lWWWWWWWWWW", Presets.center("\u00a7lWWWWWWWWWW"));
    }

    @Test
    void translatorCodesAndPlaceholders() {
        CraftPlayer alex = server.join("Alex");
        // %unicodeXXXX% takes a hexadecimal code point, so 2764 yields the heart and 41 yields A,
        // while &a becomes a section-sign colour code.
        assertEquals("\u00a7aI \u2764 A", Translator.translate("&aI %unicode2764% %unicode41%"));
        RPlaceholders.hookPlaceholder(new TestPlaceHolder(Core.getInstance()));
        String text = "%player% {pname} %player_name% %max%";
        assertEquals("Alex Alex Alex 20", Translator.translate(alex, text));
        Core.getInstance().ph = false;
        // With ph cleared, %player_name% stays literal while %player%, {pname} and %max% are still
        // filled in.
        assertEquals("Alex Alex %player_name% 20", Translator.translate(alex, text));
        Core.getInstance().placeHolders = false;
        // With placeHolders also cleared, nothing is replaced at all.
        assertEquals(text, Translator.translate(alex, text));
        Core.getInstance().ph = Core.getInstance().placeHolders = true;
        assertEquals("Alex", Translator.translate(alex, "%custom_player%%player%"));
        alex.setDisplayName("5$ Alex");
        // The dollar sign in the display name must come out literally, not be read as a regex
        // group reference.
        assertEquals("5$ Alex", Translator.translate(alex, "%display_player%"));
    }

    @Test
    void bossbarsWithDefaults() {
        CraftPlayer bob = server.join("Bob");
        Bossbar bossbar = new Bossbar("Boss");
        bossbar.send(bob); // replaced by the next send
        bossbar.setProgress(25);
        bossbar.send(bob);
        // 150 is a percentage above 100 and is clamped to full progress, and the null colour and
        // style fall back to yellow and ten segments.
        Bossbar.sendBossbar(bob, "&cHi %player%", 150.0, null, null, null);
        BossbarAPI.sendBossbar(bob, null, 50.0, BarColor.PURPLE, null, null);
        // Only three bars remain because the first send of the preset bar was replaced rather than
        // added; the list order follows the send order.
        BossBar plain = bob.bossBars.get(0), clamped = bob.bossBars.get(1), api = bob.bossBars.get(2);
        // A Bossbar built from a title alone defaults to purple, solid and the fog flag, and
        // setProgress(25) is a percentage stored as 0.25.
        assertTrue(plain.getColor() == BarColor.PURPLE && plain.getStyle() == BarStyle.SOLID && plain.hasFlag(BarFlag.CREATE_FOG));
        assertEquals(0.25, plain.getProgress());
        assertEquals("\u00a7cHi Bob", clamped.getTitle());
        assertTrue(clamped.getProgress() == 1.0 && clamped.getColor() == BarColor.YELLOW && clamped.getStyle() == BarStyle.SEGMENTED_10);
        // BossbarAPI turns a null title into an empty one and keeps the given colour.
        assertTrue(api.getTitle().isEmpty() && api.getProgress() == 0.5 && api.getColor() == BarColor.PURPLE);
    }
}
