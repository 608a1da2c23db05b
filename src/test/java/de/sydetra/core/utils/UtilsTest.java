/*
 * Checks static helpers on the server inherited from OnStandinServer. They cover random ranges
 * with inclusive bounds and fixed digit counts, expression evaluation, and number parsing and
 * formatting under a changed locale. Also covered are reflective lookup of methods and
 * constructors by argument values, player and chest facing, splitting a time into units, day
 * checks, colour cycling, and sounds played to a joined player, who quits at the end.
 */
package de.sydetra.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.OnStandinServer;
import de.sydetra.core.color.ColorChanger;
import de.sydetra.core.random.RRandom;
import de.sydetra.core.time.TimeManager;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

/** RRandom, MathUtils, NumberUtils, AlgorithmUtils, FacingUtils, TimeManager, ColorChanger, RSound. */
class UtilsTest extends OnStandinServer {

    @Test
    void randomRangesAndCalculate() {
        RRandom random = new RRandom();
        for (int i = 0; i < 300; i++) {
            // Both bounds are inclusive. Over 300 rounds, nextIntLength(3) must always give 3
            // digits and randomLongLength(4) 4 digits.
            int n = random.nextInt(3, 5);
            double d = random.nextDouble(2, 4);
            int m = MathUtils.randomInt(1, 3);
            assertTrue(n >= 3 && n <= 5 && d >= 2 && d <= 4 && m >= 1 && m <= 3);
            assertEquals("3 4", String.valueOf(random.nextIntLength(3)).length() + " " + String.valueOf(MathUtils.randomLongLength(4)).length());
        }
        // Equal bounds must return that bound.
        assertEquals(7, random.nextInt(7, 7));
        assertEquals(14, MathUtils.calculate("2*(3+4)"));
        // An unknown variable must give 0 rather than an exception.
        assertEquals(0, MathUtils.calculate("2*x"));
    }

    @Test
    void numbers() {
        // 2147483647 is Integer.MAX_VALUE; one more overflows int and must be rejected.
        assertTrue(NumberUtils.isInteger("2147483647") && !NumberUtils.isInteger("2147483648"));
        assertEquals(30000.0, NumberUtils.convertE("3E4"));
        assertEquals("30,000", NumberUtils.commaConvertE("3E4"));
        assertEquals(1.5E7, NumberUtils.convertE("1.5E7"));
        assertEquals("15,000,000", NumberUtils.commaConvertE("1.5E7"));
        Locale format = Locale.getDefault(Locale.Category.FORMAT);
        // letterConvert must still print "1,234" under German number formatting, so it must not
        // use the default FORMAT locale. The finally block restores that locale for later tests.
        Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
        try {
            assertEquals("1,234", NumberUtils.letterConvert(1234));
        } finally {
            Locale.setDefault(Locale.Category.FORMAT, format);
        }
        // Examples: 2,500,000 becomes "2.50M", 5E7 becomes "50M", and 2.5E21 gets no letter but is
        // written out with full grouping.
        assertEquals("2.50M", NumberUtils.letterConvert(2_500_000));
        assertEquals("1,234", NumberUtils.letterConvert(1234));
        assertEquals("50M", NumberUtils.letterConvertE("5E7"));
        assertEquals("2,500,000,000,000,000,000,000", NumberUtils.letterConvert(2.5E21));
        // Three decimals are kept, so 1234.5678 rounds up to "1,234.568".
        assertEquals("1,234.568", NumberUtils.commaConvert(1234.5678));
        assertEquals(1234.5, NumberUtils.convertComma("1,234.5"));
    }

    @Test
    void reflectionLookups() throws Exception {
        // Lookup works from argument values: the boxed ints 1 and 3 must match substring(int,
        // int), and static methods of Objects are found too.
        assertEquals(String.class.getMethod("substring", int.class, int.class), AlgorithmUtils.getMethod("substring", String.class, 1, 3));
        assertEquals(Objects.class.getMethod("equals", Object.class, Object.class), AlgorithmUtils.getMethod("equals", Objects.class, "a", "b"));
        assertEquals(Objects.class.getMethod("hashCode", Object.class), AlgorithmUtils.getMethod("hashCode", Objects.class, 5));
        // An unknown name gives null, with or without arguments.
        assertNull(AlgorithmUtils.getMethod("nope", String.class, "a"));
        assertNull(AlgorithmUtils.getMethod("nope", String.class));
        // A RuntimeException must match the Throwable parameter, so subtypes count. Integer has no
        // no-argument constructor, so the lookup with no arguments gives null.
        assertEquals(Exception.class.getConstructor(String.class, Throwable.class), AlgorithmUtils.getConstructorByArgs(Exception.class, "a", new RuntimeException()));
        assertNull(AlgorithmUtils.getConstructorByArgs(Integer.class));
    }

    @Test
    void facingTimeColourAndSound() {
        CraftPlayer alex = server.join("Alex");
        server.move(alex, new Location(alex.getWorld(), 1, 64, 1, 45, 0));
        // Yaw 45 must read as SOUTH_WEST.
        assertEquals(BlockFace.SOUTH_WEST, FacingUtils.getPlayerFacing(alex));
        Block chest = alex.getWorld().getBlockAt(2, 64, 2);
        chest.setType(Material.CHEST);
        // The data value 5 is expected to read as EAST, and setBlockFacing must change it so SOUTH
        // reads back.
        chest.setData((byte) 5);
        assertEquals(BlockFace.EAST, FacingUtils.getBlockFacing(chest));
        FacingUtils.setBlockFacing(chest, BlockFace.SOUTH);
        assertEquals(BlockFace.SOUTH, FacingUtils.getBlockFacing(chest));

        TimeManager time = new TimeManager(90_061_001L);
        // 90,061,001 ms = 86,400,000 (1 day) + 3,600,000 (1 hour) + 60,000 (1 minute) + 1,000 (1
        // second) + 1 ms, so every unit is 1.
        assertEquals("1 1 1 1 1", time.getDays() + " " + time.getHours() + " " + time.getMinutes() + " " + time.getSeconds() + " " + time.getMilliSeconds());
        long now = System.currentTimeMillis();
        // Plus and minus 86,400,000 ms must count as tomorrow and yesterday, and two days ahead
        // must not count as today.
        assertTrue(TimeManager.isToday(new Date(now)) && TimeManager.isTomorrow(new Date(now + 86_400_000)) && TimeManager.isYesterday(new Date(now - 86_400_000)));
        assertFalse(TimeManager.isToday(new Date(now + 2 * 86_400_000)));

        ColorChanger changer = new ColorChanger();
        Color first = changer.nextColor();
        assertEquals(128, first.getRed());
        // The first call plus 127 more makes 128 calls, so the 129th colour must equal the first:
        // the sequence repeats every 128 steps.
        for (int i = 1; i < 128; i++) {
            changer.nextColor();
        }
        assertEquals(first, changer.nextColor());

        new RSound("NOPE", 1, 1).play(alex);
        // An unknown sound name must play nothing and must not throw.
        assertTrue(alex.sounds.isEmpty());
        new RSound(Sound.UI_BUTTON_CLICK).play(alex);
        new RSound(Sound.BLOCK_CHEST_OPEN, 1, 1).play(new Location(alex.getWorld(), 5, 64, 5));
        new RSound(Sound.BLOCK_CHEST_CLOSE).play(new Location(alex.getWorld(), 100, 64, 100));
        // Alex stands at 1,64,1. The sound at 5,64,5 reaches him and the one at 100,64,100 does
        // not, so only the first two are recorded.
        assertEquals("[UI_BUTTON_CLICK, BLOCK_CHEST_OPEN]", alex.sounds.toString());
        // Alex quits so later tests on the shared server do not see him.
        server.quit(alex);
    }
}
