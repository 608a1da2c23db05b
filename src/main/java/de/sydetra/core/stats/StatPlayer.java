package de.sydetra.core.stats;

import de.sydetra.core.Core;
import de.sydetra.core.database.Database;
import de.sydetra.core.database.DatabaseType;
import de.sydetra.core.logger.RLogger;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Represents a Player with a set of defined Stats
 */
public class StatPlayer {

    private HashMap<String, Stat> stats;
    private UUID uuid;
    private String tableString = null;
    private String insertString = null;
    private int ranking = 0;
    private String rankingStat = null;

    public StatPlayer(UUID uuid, List<Stat> stats) {
        this.uuid = uuid;

        this.stats = new HashMap<String, Stat>();
        if (stats != null && !stats.isEmpty())
            for (Stat stat : stats)
                this.stats.put(stat.getName(), copy(stat));
    }

    /**
     * A Stat of this Player's own, starting with the given Stat's Value
     *
     * @param stat The Stat
     * @return The Copy
     */
    private static Stat copy(Stat stat) {
        Stat copy = new Stat(stat.getName(), stat.getType());
        if (stat.getValue() != null)
            copy.setValue(stat.getValue());
        return copy;
    }

    /**
     * Gets the UniqueID
     *
     * @return UniqueID of the Player
     */
    public UUID getUUID() {
        return uuid;
    }

    /**
     * Gets a Set of Stats that the Player will has
     *
     * @return Set of Stats
     */
    public HashMap<String, Stat> getStats() {
        if (stats == null)
            stats = new HashMap<String, Stat>();
        return stats;
    }

    /**
     * Gets a Stat of the Set of Stats
     *
     * @param name Name of the Stat
     * @return The Stat if not will be return null
     */
    public Stat getStat(String name) {
        return containsStat(name) ? stats.get(name) : null;
    }

    public boolean containsStat(String name) {
        if (stats != null && !stats.isEmpty() && stats.containsKey(name)) {
            return true;
        }
        return false;
    }

    /**
     * Gets the Ranking in the the Specific Order of the Player saved within {@link StatPlayer#loadRankingByStat(Database, String, String)}
     *
     * @return The Ranking
     */
    public int getRanking() {
        return ranking;
    }

    /**
     * Gets the Stat Name the Ranking was last loaded by within {@link StatPlayer#loadRankingByStat(Database, String, String)}
     *
     * @return The Stat Name, null if no Ranking was loaded
     */
    public String getRankingStat() {
        return rankingStat;
    }

    public Object get(String stat) {
        if (containsStat(stat)) {
            return getStat(stat).getValue();
        }
        return null;
    }

    public Object getValue(String stat) {
        return get(stat);
    }

    public int getInt(String stat) {
        if (containsStat(stat)) {
            return getStat(stat).getInt();
        }
        return 0;
    }

    public float getFloat(String stat) {
        if (containsStat(stat)) {
            return getStat(stat).getFloat();
        }
        return 0;
    }

    public double getDouble(String stat) {
        if (containsStat(stat)) {
            return getStat(stat).getDouble();
        }
        return 0D;
    }

    public long getLong(String stat) {
        if (containsStat(stat)) {
            return getStat(stat).getLong();
        }
        return 0L;
    }

    public boolean getBoolean(String stat) {
        if (containsStat(stat)) {
            return getStat(stat).getBoolean();
        }
        return false;
    }

    public String getString(String stat) {
        if (containsStat(stat)) {
            return getStat(stat).getString();
        }
        return null;
    }

    public void set(String stat, Object value) {
        if (containsStat(stat)) {
            getStat(stat).set(value);
        }
    }

    public void setValue(String stat, Object value) {
        set(stat, value);
    }

    /**
     * Loads the Ranking in a specific Order of the Player in the Database Table
     *
     * @param db    The Database to load the Ranking
     * @param table The Table in the Database to load the Ranking
     * @param orderStat The Stat Name where the Table should be Order
     */
    public void loadRankingByStat(Database db, String table, String orderStat) {
        if (containsStat(orderStat)) {
            try {
                ResultSet rs = db.query("SELECT UUID FROM " + table + " ORDER BY " + orderStat + " DESC;");
                ranking = 0;
                rankingStat = orderStat;
                while (rs.next()) {
                    String uuidString = rs.getString(1);
                    if (uuidString != null && !uuidString.isEmpty() && uuidString.equals(uuid.toString())) {
                        ranking = ranking + 1;
                        break;
                    } else {
                        ranking = ranking + 1;
                    }
                }
                rs.getStatement().close();
            } catch (Exception ex) {
                ranking = 0;
                Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Can't get the Ranking from Player \"" + uuid.toString() + "\" ordered by the Stat \"" + orderStat + "\": " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Loads all the inserted Stats from the Database, creating the Account in the Table if it does not exist
     *
     * @param db    The Database to load the Stats
     * @param table The Table in the Database to load the Stats
     */
    public void loadFromDatabase(Database db, String table) {
        if (stats != null && !stats.isEmpty()) {
            createAccount(db, table);
            for (Stat stat : stats.values()) {
                try {
                    ResultSet rs = db.query("SELECT " + stat.getName() + " FROM " + table + " WHERE UUID='" + uuid.toString() + "';");
                    if (rs.next()) {
                        if (stat.getType() == StatType.STRING) {
                            stat.setValue(rs.getString(1));
                        } else if (stat.getType() == StatType.BOOLEAN) {
                            stat.setValue(rs.getByte(1) == 1);
                        } else if (stat.getType() == StatType.DOUBLE) {
                            stat.setValue(rs.getDouble(1));
                        } else if (stat.getType() == StatType.FLOAT) {
                            stat.setValue(rs.getFloat(1));
                        } else if (stat.getType() == StatType.INTEGER) {
                            stat.setValue(rs.getInt(1));
                        } else if (stat.getType() == StatType.LONG) {
                            stat.setValue(rs.getLong(1));
                        }
                    }
                    rs.getStatement().close();
                } catch (Exception ex) {
                    Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Can't load the Stat \"" + stat.getName() + "\" (Type: " + stat.getType().name() + ") from the Database (Type: " + db.getType().name() + ") for the Player \"" + uuid.toString() + "\": " + ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Updates all the inserted Stats into the Database, creating the Account in the Table if it does not exist
     *
     * @param db    The Database to update the Stats
     * @param table The Table in the Database to update the Stats
     */
    public void update(Database db, String table) {
        if (stats != null && !stats.isEmpty()) {
            createAccount(db, table);
            for (Stat stat : stats.values())
                db.update("UPDATE " + table + " SET " + stat.getName() + "=" + (stat.getType() == StatType.STRING ? toStringLiteral(String.valueOf(stat.getString()), db.getType() == DatabaseType.MySQL) : stat.getValue().toString()) + " WHERE UUID='" + uuid.toString() + "';");
        }
    }

    /**
     * Builds a String Literal for the given Value (only MySQL treats backslashes as escapes)
     *
     * @param value The Value
     * @return The quoted Value
     */
    private static String toStringLiteral(String value, boolean mysql) {
        return "'" + (mysql ? value.replace("\\", "\\\\") : value).replace("'", "''") + "'";
    }

    /**
     * Creates the Table in the Database if not exists
     *
     * @param db    The Database to create the Table in
     * @param table The Name of the Table to create the Table
     */
    public void createTable(Database db, String table) {
        if (stats != null && !stats.isEmpty()) {
            db.update("CREATE TABLE IF NOT EXISTS " + table + "(" + getTableString() + ");");
        }
    }

    /**
     * Gets the Create String for the Table
     *
     * @return The Part in the MySQL to create the Table
     */
    private String getTableString() {
        if (tableString != null && !tableString.isEmpty())
            return tableString;
        else if (stats != null && !stats.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("ID INTEGER PRIMARY KEY AUTO_INCREMENT, ");
            sb.append("UUID VARCHAR(36) NOT NULL, ");
            for (Stat stat : stats.values())
                sb.append(stat.getName() + " " + stat.getType().getDatabaseType() + ", ");
            String out = sb.toString().trim();
            out = out.substring(0, out.length() - 1);
            tableString = out;
            return out;
        } else
            return "";
    }

    /**
     * Gets the Create String for the Account
     *
     * @return The Part in the MySQL to create the Account
     */
    private String getInsertString() {
        if (insertString != null && !insertString.isEmpty())
            return insertString;
        else if (stats != null && !stats.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            sb.append("(");
            sb.append("UUID, ");
            sb2.append("values");
            sb2.append("(");
            sb2.append("'" + uuid.toString() + "', ");
            for (Stat stat : stats.values()) {
                sb.append(stat.getName() + ", ");
                sb2.append(stat.getType().getDefaultValue() + ", ");
            }
            String out = sb.toString().trim();
            out = out.substring(0, out.length() - 1);
            out = out + ") ";
            String out2 = sb2.toString().trim();
            out2 = out2.substring(0, out2.length() - 1);
            out2 = out2 + ")";
            insertString = out + out2;
            return out + out2;
        } else
            return "";
    }

    /**
     * Creates the Account in the Database Table with the Default Values for all Stats
     *
     * @param db    The Database
     * @param table The Table in the Database
     */
    public void createAccount(Database db, String table) {
        try {
            ResultSet rs = db.query("SELECT ID FROM " + table + " WHERE UUID='" + uuid.toString() + "';");
            if (!rs.next())
                db.update("INSERT INTO " + table + getInsertString() + ";");
            rs.getStatement().close();
        } catch (Exception ex) {
            Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't create a Stat Account in the Table \"" + table + "\" for the Player \"" + uuid.toString() + "\": " + ex.getMessage(), ex);
        }
    }

    /**
     * Adds a Stat to the Database
     *
     * @param db    The Database
     * @param table The Table in the Database
     * @param stat  The Stat
     */
    public void addStat(Database db, String table, Stat stat) {
        if (!stats.containsKey(stat.getName())) {
            if (!db.containsColumn(table, stat.getName()))
                db.update("ALTER TABLE " + table + " ADD " + stat.getName() + " " + stat.getType().getDatabaseType() + ";");
            stats.put(stat.getName(), copy(stat));
        }
    }

    /**
     * Removes a Stat from the Database
     *
     * @param db    The Database
     * @param table The Table in the Database
     * @param stat  The Stat
     */
    public void removeStat(Database db, String table, String stat) {
        if (stats.containsKey(stat)) {
            if (db.containsColumn(table, stat))
                db.update("ALTER TABLE " + table + " DROP " + stat + ";");
            stats.remove(stat);
            insertString = null;
        }
    }

}
