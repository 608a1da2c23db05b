// Stand-in server: a scoreboard holding teams by name; an entry belongs to at most one of its teams.
package org.bukkit.craftbukkit.v1_10_R1.scoreboard;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
public class CraftScoreboard implements Scoreboard {
    final Map<String, CraftTeam> teams = new ConcurrentHashMap<>();
    public Team registerNewTeam(String name) {
        if (name == null || name.length() > 16) throw new IllegalArgumentException("Team name '" + name + "' is null or longer than 16 characters");
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        CraftTeam team = new CraftTeam(this, name);
        teams.put(name, team);
        return team;
    }
    /**
     * Gives the same stored object each call, while CraftBukkit wraps the team in a new CraftTeam.
     */
    public Team getTeam(String name) {
        if (name == null) throw new IllegalArgumentException("Team name cannot be null");
        return teams.get(name);
    }
}
