/*
 * Runs StatsManager against a MySQL database from TestDb and an SQLite file under the inherited
 * root, and a second test against SQLite alone. Each round trip writes values with updateAll or
 * update, then builds a fresh StatsManager on the same table to prove they were stored. It also
 * ranks players by a stat and adds and drops a column. The last test needs no database: it checks
 * a Stat's type checks and arithmetic on their own and reads the server's log lines, inherited
 * from OnStandinServer.
 */
package de.sydetra.core.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.OnStandinServer;
import de.sydetra.core.database.Database;
import de.sydetra.core.database.TestDb;
import de.sydetra.core.database.sqlite.SQLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** Stats on MySQL (on MariaDB) and SQLite. */
class StatsTest extends OnStandinServer {

    @Test
    void statsLoadUpdateAddRemoveAndRankOnBothDatabases() {
        Database[] dbs = {TestDb.mysql("StatsMySQL"), new SQLite("StatsSQLite", root.resolve("stats").toString())};
        for (Database db : dbs) {
            assertTrue(db.connect());
            // Dropping first means each run starts from a missing table even if an earlier run
            // left one behind.
            db.update("DROP TABLE IF EXISTS Stats");
            List<Stat> stats = new ArrayList<>(Arrays.asList(new Stat("Kills", StatType.INTEGER), new Stat("Name", StatType.STRING),
                    new Stat("Coins", StatType.LONG), new Stat("Speed", StatType.FLOAT), new Stat("Won", StatType.BOOLEAN),
                    new Stat("Ratio", StatType.DOUBLE)));
            StatsManager manager = new StatsManager(db, "Stats", stats);
            UUID alex = UUID.randomUUID(), bob = UUID.randomUUID();
            StatPlayer a = manager.getPlayer(alex), b = manager.getPlayer(bob);
            // A player with no stored row must read defaults: 0 for numbers, an empty string and
            // false.
            assertEquals(0, a.getInt("Kills"));
            assertEquals("", a.getString("Name"));
            assertFalse(a.getBoolean("Won"));
            a.set("Kills", 5);
            // The quote and backslash must survive the trip to SQL and back unchanged on both
            // databases.
            a.set("Name", "it's \\o/");
            // 1L << 40 = 1099511627776 is beyond int range, so Coins must be stored and read back
            // as a long.
            a.set("Coins", 1L << 40);
            a.set("Speed", 1.5f);
            a.set("Won", true);
            a.set("Ratio", 0.25);
            b.set("Kills", 9);
            assertEquals(5, a.getInt("Kills"));
            manager.updateAll();

            StatsManager again = new StatsManager(db, "Stats", stats);
            a = again.getPlayer(alex);
            assertEquals(5, a.getInt("Kills"));
            // db.getName() is the failure message, so it shows which database lost the string.
            assertEquals("it's \\o/", a.getString("Name"), db.getName());
            assertEquals(1L << 40, a.getLong("Coins"));
            assertEquals(1.5f, a.getFloat("Speed"));
            assertTrue(a.getBoolean("Won"));
            assertEquals(0.25, a.getDouble("Ratio"));
            assertEquals(9, again.getPlayer(bob).getInt("Kills"));
            assertFalse(again.getPlayer(bob).getBoolean("Won"));
            // Ranking is by descending value: Bob's 9 Kills beat Alex's 5, so Alex is 2. Bob has
            // no Coins (0), so Alex's 1099511627776 ranks 1.
            assertEquals(2, again.getRanking(alex, "Kills"));
            assertEquals(1, again.getRanking(bob, "Kills"));
            assertEquals(1, again.getRanking(alex, "Coins"));

            Stat deaths = new Stat("Deaths", StatType.INTEGER);
            again.addStat(deaths);
            // addStat must add the column to the table at once, before any update.
            assertTrue(db.containsColumn("Stats", "Deaths"));
            a.set("Deaths", 3);
            again.update(alex);
            // Bob never had Deaths set, so he reads 0. A new manager built from stats must still
            // load Alex's stored 3 from the table.
            assertEquals(0, again.getPlayer(bob).getInt("Deaths"));
            assertEquals(3, new StatsManager(db, "Stats", stats).getPlayer(alex).getInt("Deaths"));
            again.removeStat(deaths);
            // removeStat must drop the column and also the stat on the already loaded player a.
            assertFalse(db.containsColumn("Stats", "Deaths") || a.containsStat("Deaths"));
            // no load, ranking or check above left a statement open that locks the table
            db.update("DROP TABLE Stats");
            // After DROP TABLE, containsColumn on the missing table must report false.
            assertFalse(db.containsColumn("Stats", "UUID"));
            db.disconnect();
        }
    }

    @Test
    void statsAddedLaterReachTheTableAndKeepTheirStartingValue() {
        Database db = new SQLite("StatsLater", root.resolve("later").toString());
        assertTrue(db.connect());
        List<Stat> stats = new ArrayList<>(Arrays.asList(new Stat("Kills", StatType.INTEGER)));
        StatsManager manager = new StatsManager(db, "Later", stats);
        manager.addStat(new Stat("Deaths", StatType.INTEGER));
        // The column exists even though Deaths was added after the manager had created the table.
        assertTrue(db.containsColumn("Later", "Deaths"));
        UUID alex = UUID.randomUUID();
        manager.getPlayer(alex).set("Deaths", 2);
        Stat level = new Stat("Level", StatType.INTEGER);
        level.set(1);
        manager.addStat(level);
        // A Stat whose value is set before addStat passes that value to players: Alex, already
        // loaded, reads Level 1.
        assertEquals(1, manager.getPlayer(alex).getInt("Level"));
        manager.updateAll();
        // A new manager built from stats must load both the later-added Deaths 2 and Level 1 that
        // updateAll wrote.
        StatPlayer again = new StatsManager(db, "Later", stats).getPlayer(alex);
        assertEquals(2, again.getInt("Deaths"));
        assertEquals(1, again.getInt("Level"));
        db.disconnect();
    }

    @Test
    void valuesOfAnotherTypeAreRefusedAndOnlyNumbersAddUp() {
        Stat kills = new Stat("Kills", StatType.INTEGER), name = new Stat("Name", StatType.STRING);
        kills.set("five");
        // A String given to an INTEGER stat is refused, so the value stays null.
        assertNull(kills.getValue());
        kills.add();
        kills.add(4);
        kills.remove(2);
        kills.add(1L);
        // Starting from the null left by the refused set, the four calls together must leave 3.
        assertEquals(3, kills.getInt());
        name.set("x");
        name.add("y");
        assertEquals("x", name.getString());
        // Adding to a STRING stat must leave "x" unchanged and write the refusal message to the
        // server log.
        assertTrue(server.logLines.stream().anyMatch(l -> l.contains("Can't add a value to the StatType STRING.")));
    }
}
