/*
 * Checks LicenseManager on two backends. The SQLite manager under the shared root must register a
 * licence and find it again only for the same name and key. The MySQL manager, connected with the
 * TestDb settings, is checked for the result recorded in the test name.
 */
package de.sydetra.core.license;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.OnStandinServer;
import de.sydetra.core.database.TestDb;

import org.junit.jupiter.api.Test;

/** Licences on SQLite; on MySQL (MariaDB) the given SQL is refused, as recorded below. */
class LicenseTest extends OnStandinServer {

    @Test
    void registerAndCheckOnSQLite() {
        LicenseManager manager = new LicenseManager(root.resolve("licenses").toString());
        // The single quote in the name is stored and found again like any other character.
        License license = manager.register("o'neil", "1234");
        // The key starts with the given prefix and a dash.
        assertTrue(license.getLicenseKey().startsWith("1234-"));
        assertTrue(manager.isRegistered("o'neil", license.getLicenseKey()));
        assertFalse(manager.isRegistered("o'neil", "1234-wrong"));
        // A valid key under another name does not match.
        assertFalse(manager.isRegistered("other", license.getLicenseKey()));
    }

    @Test
    void mariaDbRefusesTheGivenSqlBecauseKeyIsAReservedWord() {
        LicenseManager manager = new LicenseManager(TestDb.HOST, TestDb.PORT, TestDb.NAME, TestDb.USER, TestDb.PASSWORD);
        License license = manager.register("alex", "1234");
        // register still returns a licence here, but the lookup finds nothing.
        assertFalse(manager.isRegistered("alex", license.getLicenseKey()));
        // The error is read from the server log.
        assertTrue(server.logLines.stream().anyMatch(l -> l.contains("LicenseManager > Error while executing Statement: "
                + "You have an error in your SQL syntax; check the manual that corresponds to your MariaDB server version")));
    }
}
