// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.Scoreboard: teams by name, and each entry's one team.
package net.minecraft.server.v1_10_R1;
import java.util.HashMap;
import java.util.Map;
/**
 * Keeps only teams and each entry's team, with no objectives or scores as the server's class has.
 */
public class Scoreboard {
    private final Map<String, ScoreboardTeam> teams = new HashMap<>();
    private final Map<String, ScoreboardTeam> teamOf = new HashMap<>();
    public ScoreboardTeam createTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        ScoreboardTeam team = new ScoreboardTeam(name);
        teams.put(name, team);
        return team;
    }
    public ScoreboardTeam getTeam(String name) { return teams.get(name); }
    /** Moves the entry out of its old team; false if no such team. */
    public boolean addPlayerToTeam(String entry, String teamName) {
        ScoreboardTeam team = teams.get(teamName);
        if (team == null) return false;
        if (teamOf.containsKey(entry)) removePlayerFromTeam(entry, teamOf.get(entry));
        teamOf.put(entry, team);
        team.getPlayerNameSet().add(entry);
        return true;
    }
    public void removePlayerFromTeam(String entry, ScoreboardTeam team) {
        if (teamOf.get(entry) != team) throw new IllegalStateException("Player is either on another team or not on any team.");
        teamOf.remove(entry);
        team.getPlayerNameSet().remove(entry);
    }
    public ScoreboardTeam getPlayerTeam(String entry) { return teamOf.get(entry); }
    public void removeTeam(ScoreboardTeam team) {
        teams.remove(team.getName());
        for (String entry : team.getPlayerNameSet()) teamOf.remove(entry);
    }
}
