/*
 * Holds the test database connection settings as constants, each fixed once when the class loads,
 * and builds MySQL handles from them under a name the caller picks.
 */
package de.sydetra.core.database;

import de.sydetra.core.database.mysql.MySQL;

/** The test MariaDB: system property rayscore.db.X, else environment RAYSCORE_DB_X, else what .ci/mariadb.sh creates. */
public final class TestDb {

    public static final String HOST = get("host", "127.0.0.1"), NAME = get("name", "rayscore_test");
    public static final String USER = get("user", "rayscore"), PASSWORD = get("password", "rayscore");
    /**
     * A port value that is not a number throws NumberFormatException during class initialisation,
     * so every test that touches TestDb fails.
     */
    public static final int PORT = Integer.parseInt(get("port", "3306"));

    private TestDb() {
    }

    private static String get(String key, String def) {
        String env = System.getenv("RAYSCORE_DB_" + key.toUpperCase());
        // Example: with RAYSCORE_DB_PORT=3307 set and no property, get("port", "3306") gives 3307;
        // a rayscore.db.port property would win over both.
        return System.getProperty("rayscore.db." + key, env != null ? env : def);
    }

    public static MySQL mysql(String name) {
        return new MySQL(name, HOST, PORT, NAME, USER, PASSWORD);
    }
}
