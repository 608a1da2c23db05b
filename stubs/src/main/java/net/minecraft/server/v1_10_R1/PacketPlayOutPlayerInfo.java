// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo: tab-list entries b under action a.
package net.minecraft.server.v1_10_R1;
import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
public class PacketPlayOutPlayerInfo implements Packet<Object> {
    public EnumPlayerInfoAction a;
    public List<PlayerInfoData> b = new ArrayList<>();
    public PacketPlayOutPlayerInfo() { }
    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction a, EntityHuman human) {
        // PlayerInfoData is used before the action enum here: javac lists nested classes in the order the class file
        // first refers to them, so getClasses() gives PlayerInfoData at 0 and the enum at 1, as NickAPI indexes them.
        EntityPlayer p = human instanceof EntityPlayer ? (EntityPlayer) human : null;
        b.add(new PlayerInfoData(human.getProfile(), p == null ? 0 : p.ping, p == null ? null : p.playerInteractManager.getGameMode(), null));
        this.a = a;
    }
    public enum EnumPlayerInfoAction { ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER }
    public class PlayerInfoData {
        public final GameProfile profile;
        public final int ping;
        public final EnumGamemode gameMode;
        public final IChatBaseComponent displayName;
        public PlayerInfoData(GameProfile profile, int ping, EnumGamemode gameMode, IChatBaseComponent displayName) {
            this.profile = profile;
            this.ping = ping;
            this.gameMode = gameMode;
            this.displayName = displayName;
        }
    }
}
