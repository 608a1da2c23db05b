// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.EntityArmorStand: an armour stand (holograms use them).
package net.minecraft.server.v1_10_R1;
public class EntityArmorStand extends EntityLiving {
    public boolean invisible, small, arms, basePlate = true, gravity = true;
    public EntityArmorStand(World world) { super(world); }
    public void setInvisible(boolean flag) { invisible = flag; }
    public void setSmall(boolean flag) { small = flag; }
    public void setArms(boolean flag) { arms = flag; }
    public void setBasePlate(boolean flag) { basePlate = flag; }
    public void setGravity(boolean flag) { gravity = flag; }
}
