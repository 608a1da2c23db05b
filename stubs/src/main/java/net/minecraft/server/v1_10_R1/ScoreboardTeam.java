// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.ScoreboardTeam: a team's name, display name, prefix, suffix, entries.
package net.minecraft.server.v1_10_R1;
import java.util.LinkedHashSet;
import java.util.Set;
public class ScoreboardTeam {
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private String displayName, prefix = "", suffix = "";
    private boolean friendlyInvisibles = true;
    /**
     * Takes no Scoreboard, unlike the real ScoreboardTeam(Scoreboard, String), so the setters here
     * notify no scoreboard of a change.
     */
    public ScoreboardTeam(String name) { this.name = displayName = name; }
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String value) { displayName = value; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String value) { prefix = value; }
    public String getSuffix() { return suffix; }
    public void setSuffix(String value) { suffix = value; }
    public boolean canSeeFriendlyInvisibles() { return friendlyInvisibles; }
    public void setCanSeeFriendlyInvisibles(boolean value) { friendlyInvisibles = value; }
    public Set<String> getPlayerNameSet() { return entries; }
}
