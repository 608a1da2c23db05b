/*
 * Runs MySQL and SQLite through the same Database calls on the shared server, and checks that
 * DatabaseManager tracks both and that a hard reload of RaysCore closes them. It also checks that
 * the plain function classes close what they open, and that a wrong password or an unreachable
 * path makes connect return false and log the cause.
 */
package de.sydetra.core.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Core;
import de.sydetra.core.OnStandinServer;
import de.sydetra.core.database.mysql.MySQL;
import de.sydetra.core.database.sqlite.SQLite;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** MySQL (on MariaDB) and SQLite, the DatabaseManager, and the plug-in's stop closing them. */
class DatabaseTest extends OnStandinServer {

    /**
     * Substring search over every line the server has logged.
     */
    private static boolean logged(String text) {
        return server.logLines.stream().anyMatch(l -> l.contains(text));
    }

    @Test
    void bothDatabasesWorkAndAreManagedAndClosedOnStop() throws Exception {
        MySQL mysql = TestDb.mysql("TestMySQL");
        SQLite sqlite = new SQLite("TestSQLite", root.resolve("test").toString());
        DatabaseManager dm = Core.getInstance().getDatabaseManager();
        for (Database db : new Database[] {mysql, sqlite}) {
            assertTrue(db.connect(), db.getName());
            // By now the manager knows the database.
            assertTrue(dm.containsDatabase(db));
            // Dropped first so the two inserts below get IDs 1 and 2.
            db.update("DROP TABLE IF EXISTS Items");
            // each gets the other one's keyword, which update rewrites
            String inc = db == mysql ? "AUTOINCREMENT" : "AUTO_INCREMENT";
            db.update("CREATE TABLE Items(ID INTEGER PRIMARY KEY " + inc + ", Name VARCHAR(20))");
            db.update("INSERT INTO Items(Name) VALUES('a')");
            db.update("INSERT INTO Items(Name) VALUES('b')");
            // Newest first, so the first row is the second insert: ID 2, name b.
            ResultSet rs = db.query("SELECT ID, Name FROM Items ORDER BY ID DESC");
            assertTrue(rs.next());
            assertEquals(2, rs.getInt(1));
            assertEquals("b", rs.getString(2));
            assertEquals(2, db.countRows("Items"));
            // A missing table counts as 0 rows instead of failing.
            assertEquals(0, db.countRows("Nope"));
            assertTrue(db.containsColumn("Items", "Name"));
            assertFalse(db.containsColumn("Items", "Nope"));
            db.disconnect();
            assertFalse(db.isConnected());
        }
        // The manager connects, disconnects and reconnects the databases it holds.
        dm.connectDatabases();
        assertTrue(mysql.isConnected() && sqlite.isConnected());
        dm.disconnectDatabases();
        assertFalse(mysql.isConnected() || sqlite.isConnected());
        dm.reconnectDatabases();
        // Both still hold the two rows, so reconnecting reaches the same data.
        assertEquals(2, mysql.countRows("Items"));
        assertEquals(2, sqlite.countRows("Items"));
        // A hard reload of RaysCore must leave both closed.
        server.console("rayscore reload");
        assertFalse(mysql.isConnected() || sqlite.isConnected());
    }

    @Test
    void functionsCloseTheirConnection() throws Exception {
        SQLiteFunctions lite = new SQLiteFunctions(root.resolve("functions.db").toString());
        // Closing the connection just opened must leave checkConnection false.
        lite.closeConnection(lite.openConnection());
        assertFalse(lite.checkConnection());
        MySQLFunctions my = new MySQLFunctions(TestDb.HOST, TestDb.PORT, TestDb.NAME, TestDb.USER, TestDb.PASSWORD);
        my.closeConnection(my.openConnection());
        assertFalse(my.checkConnection());
        // A second MySQLFunctions class from another package, using open and close.
        de.sydetra.core.mysql.MySQLFunctions plain = new de.sydetra.core.mysql.MySQLFunctions(TestDb.HOST, TestDb.PORT, TestDb.NAME, TestDb.USER, TestDb.PASSWORD);
        Connection con = plain.open();
        plain.close(con);
        assertTrue(con.isClosed());
        assertFalse(plain.checkConnection());
    }

    @Test
    void wrongPasswordOrPathLogsAndFails() {
        MySQL mysql = new MySQL("BadMySQL", TestDb.HOST, TestDb.PORT, TestDb.NAME, TestDb.USER, "wrong");
        assertFalse(mysql.connect());
        // The log line starts with the database name and carries the driver's reason.
        assertTrue(logged("BadMySQL > Could not connect to MySQL Database: Access denied"));
        // A file path whose folders do not exist.
        SQLite sqlite = new SQLite("BadSQLite", root.resolve("no/such/folder/x").toString());
        assertFalse(sqlite.connect());
        assertTrue(logged("BadSQLite > Could not connect to SQLite Database"));
    }
}
