package de.sydetra.core.stats;

import de.sydetra.core.database.Database;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Manages the Stats of the Player in a specified Database
 */
public class StatsManager {

    private HashMap<UUID, StatPlayer> players;
    private List<Stat> stats;
    private Database db;
    private String table;

    public StatsManager(Database db, String table, List<Stat> stats) {
        players = new HashMap<UUID, StatPlayer>();
        this.stats = stats;
        this.db = db;
        this.table = table;
        StatPlayer sp = new StatPlayer(UUID.randomUUID(), this.stats);
        sp.createTable(db, table);
    }

    /**
     * Loads a Player from the Database
     *
     * @param uuid UniqueID of the Player
     */
    public void loadPlayer(UUID uuid) {
        if (!isPlayerLoaded(uuid)) {
            StatPlayer sp = new StatPlayer(uuid, stats);
            sp.loadFromDatabase(db, table);
            players.put(uuid, sp);
        }
    }

    /**
     * Check if the specified Player are loaded into this Manager
     *
     * @param uuid UniqueID of the Player
     * @return True if the Player are loaded, Otherwise False
     */
    public boolean isPlayerLoaded(UUID uuid) {
        if (players != null && !players.isEmpty() && players.containsKey(uuid)) {
            return true;
        }
        return false;
    }

    /**
     * Gets and Loads the Player from the Database
     *
     * @param uuid UniqueID of the Player
     * @return Player
     */
    public StatPlayer getPlayer(UUID uuid) {
        loadPlayer(uuid);
        return players.get(uuid);
    }

    /**
     * Gets the Ranking of an Player ordered by an Specific Stat in the Database Table
     * @param uuid UniqeID of the Player
     * @param stat Stat where the MySQL Table should be ordered by
     * @return the Ranking of the Player (Zero means Error with loading the Ranking)
     */
    public int getRanking(UUID uuid, String stat) {
        StatPlayer sp = getPlayer(uuid);
        int ranking = stat.equals(sp.getRankingStat()) ? sp.getRanking() : 0;
        if (ranking <= 0) {
            sp.loadRankingByStat(db, table, stat);
            ranking = sp.getRanking();
        }
        return ranking;
    }

    /**
     * Updates all Players into the Database
     */
    public void updateAll() {
        if (players != null && !players.isEmpty()) {
            for (StatPlayer sp : players.values()) {
                update(sp);
            }
        }
    }

    /**
     * Updates a specified Player into the Database
     *
     * @param uuid UniqueID of the Player
     */
    public void update(UUID uuid) {
        update(getPlayer(uuid));
    }

    /**
     * Updates a Player into the Database
     *
     * @param sp Player to Update
     */
    public void update(StatPlayer sp) {
        sp.update(db, table);
    }

    /**
     * Loads all online Players from the Database
     */
    public void loadAllOnlinePlayers() {
        for (Player pl : Bukkit.getOnlinePlayers()) {
            loadPlayer(pl.getUniqueId());
        }
    }

    /**
     * Adds a specified Stat to all the Players and the Database
     *
     * @param stat The Stat
     */
    public void addStat(Stat stat) {
        if (!stats.contains(stat)) {
            // The table changes here, so it has the column with no player loaded too.
            new StatPlayer(UUID.randomUUID(), stats).addStat(db, table, stat);
            stats.add(stat);
            if (players != null && !players.isEmpty())
                for (StatPlayer sp : players.values())
                    sp.addStat(db, table, stat);
        }
    }

    /**
     * Removes a specified Stat from all the Players and the Database
     *
     * @param stat The Stat
     */
    public void removeStat(Stat stat) {
        if (stats.contains(stat)) {
            new StatPlayer(UUID.randomUUID(), stats).removeStat(db, table, stat.getName());
            stats.remove(stat);
            if (players != null && !players.isEmpty())
                for (StatPlayer sp : players.values())
                    sp.removeStat(db, table, stat.getName());
        }
    }

}
