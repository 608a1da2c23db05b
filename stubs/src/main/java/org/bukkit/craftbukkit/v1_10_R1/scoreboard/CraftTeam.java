// Stand-in server: a team of a CraftScoreboard (entries, prefix and suffix of at most 16 characters).
package org.bukkit.craftbukkit.v1_10_R1.scoreboard;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.bukkit.scoreboard.Team;
public class CraftTeam implements Team {
    private final String name;
    private volatile CraftScoreboard board;
    final Set<String> entries = new CopyOnWriteArraySet<>();
    private String prefix = "", suffix = "";
    CraftTeam(CraftScoreboard board, String name) { this.board = board; this.name = name; }
    private CraftScoreboard check() {
        CraftScoreboard b = board;
        if (b == null) throw new IllegalStateException("Unregistered scoreboard component");
        return b;
    }
    private static String checkText(String what, String s) {
        if (s == null) throw new IllegalArgumentException(what + " cannot be null");
        if (s.length() > 16) throw new IllegalArgumentException(what + " '" + s + "' is longer than the limit of 16 characters");
        return s;
    }
    public String getName() { check(); return name; }
    public String getPrefix() { check(); return prefix; }
    public void setPrefix(String prefix) { check(); this.prefix = checkText("Prefix", prefix); }
    public String getSuffix() { check(); return suffix; }
    public void setSuffix(String suffix) { check(); this.suffix = checkText("Suffix", suffix); }
    /**
     * Gives back a copy that can be changed, where CraftBukkit gives an immutable set.
     */
    public Set<String> getEntries() { check(); return new LinkedHashSet<>(entries); }
    /** Moves the entry here from any other team of the scoreboard. */
    public void addEntry(String entry) {
        if (entry == null) throw new IllegalArgumentException("Entry cannot be null");
        for (CraftTeam t : check().teams.values()) if (t != this) t.entries.remove(entry);
        entries.add(entry);
    }
    public boolean removeEntry(String entry) {
        if (entry == null) throw new IllegalArgumentException("Entry cannot be null");
        check();
        return entries.remove(entry);
    }
    public boolean hasEntry(String entry) { check(); return entry != null && entries.contains(entry); }
    public void unregister() {
        check().teams.remove(name);
        entries.clear();
        board = null;
    }
}
