// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.EntityHuman: a human entity with its game profile.
package net.minecraft.server.v1_10_R1;
import com.mojang.authlib.GameProfile;
public class EntityHuman extends EntityLiving {
    private final GameProfile profile;
    public EntityHuman(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }
    public GameProfile getProfile() { return profile; }
}
