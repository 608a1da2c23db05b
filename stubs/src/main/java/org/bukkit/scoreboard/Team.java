// Stand-in for the Bukkit API interface org.bukkit.scoreboard.Team (entries, prefix, suffix).
package org.bukkit.scoreboard;
import java.util.Set;
public interface Team {
    String getName();
    String getPrefix();
    void setPrefix(String prefix);
    String getSuffix();
    void setSuffix(String suffix);
    Set<String> getEntries();
    void addEntry(String entry);
    boolean removeEntry(String entry);
    boolean hasEntry(String entry);
    void unregister();
}
