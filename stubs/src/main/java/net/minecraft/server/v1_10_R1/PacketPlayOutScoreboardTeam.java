// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PacketPlayOutScoreboardTeam: a team's change sent to a client.
package net.minecraft.server.v1_10_R1;
import java.util.ArrayList;
import java.util.Collection;
/** Team a (display name b, prefix c, suffix d), entries e, mode f: 0 create, 1 remove, 2 update, 3 add entries, 4 remove entries. */
public class PacketPlayOutScoreboardTeam implements Packet<Object> {
    public String a, b = "", c = "", d = "";
    public Collection<String> e = new ArrayList<>();
    public int f;
    public PacketPlayOutScoreboardTeam(ScoreboardTeam team, int mode) {
        a = team.getName();
        f = mode;
        if (mode == 0 || mode == 2) {
            b = team.getDisplayName();
            c = team.getPrefix();
            d = team.getSuffix();
        }
        if (mode == 0) e.addAll(team.getPlayerNameSet());
    }
    public PacketPlayOutScoreboardTeam(ScoreboardTeam team, Collection<String> entries, int mode) {
        a = team.getName();
        f = mode;
        e.addAll(entries);
    }
}
