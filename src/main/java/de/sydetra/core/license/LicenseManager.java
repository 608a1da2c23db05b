/*
 * Stores and checks licenses in a Licenses table on a MySQL or SQLite Database. Each constructor
 * connects and creates the table. register creates a License and inserts it with the resource ID
 * as Description. isRegistered looks up a row by user ID and key. String values are escaped before
 * they are spliced into the SQL text.
 */
package de.sydetra.core.license;

import de.sydetra.core.Core;
import de.sydetra.core.database.Database;
import de.sydetra.core.database.mysql.MySQL;
import de.sydetra.core.database.sqlite.SQLite;
import de.sydetra.core.logger.RLogger;

import java.sql.ResultSet;

public class LicenseManager {

    private Database db;


    public LicenseManager(String host, int port, String database, String username, String password) {
        this.db = new MySQL("LicenseManager", host, port, database, username, password);

        connectDatabase();
    }

    public LicenseManager(String path) {
        this.db = new SQLite("LicenseManager", path);

        connectDatabase();
    }

    private void connectDatabase() {
        boolean connected = false;
        connected = db.connect();
        // On a failed connection only a warning is logged and table creation is skipped; db is
        // still used by later calls.
        if (!connected) {
            Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Can't connect to our License Database!");
            return;
        }
        createDefaultTables();
    }

    private void createDefaultTables() {
        // IF NOT EXISTS lets repeated construction keep the existing rows.
        db.update(
                "CREATE TABLE IF NOT EXISTS Licenses(" +
                        "ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "UserID VARCHAR(255), " +
                        "Key VARCHAR(255), " +
                        "Description LONGTEXT)"
        );
    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     * MySQL also treats backslashes as escape characters, SQLite does not.
     */
    private String escape(String value) {
        if (value == null)
            return null;
        String escaped = value;
        if (db instanceof MySQL)
            escaped = escaped.replace("\\", "\\\\");
        // Backslashes are doubled before quotes, so on MySQL a\b' becomes a\\b''.
        return escaped.replace("'", "''");
    }

    public boolean isRegistered(String userID, String key) {
        try {
            ResultSet rs = db.query("SELECT Description FROM Licenses WHERE UserID='" + escape(userID) + "' AND Key='" + escape(key) + "';");
            // True when at least one row matches. Any exception, for example after a failed
            // connection, yields false.
            return rs.next();
        } catch (Exception ex) {
            return false;
        }
    }

    public License register(String userID, String resourceID) {
        License lic = License.createNewLicense(userID, resourceID);
        // The return value of update is not checked, so the License is returned either way.
        db.update("INSERT INTO Licenses(UserID, Key, Description) VALUES('" + escape(userID) + "', " +
                "'" + escape(lic.getLicenseKey()) + "', " +
                "'" + escape(resourceID) + "');");
        return lic;
    }
}
