// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.EntityArmorStand: an armour stand (holograms use them).
package net.minecraft.server.v1_10_R1;
public class EntityArmorStand extends EntityLiving {
    public boolean invisible, small, arms, basePlate = true, gravity = true, marker;
    public EntityArmorStand(World world) { super(world); }
    public void setInvisible(boolean flag) { invisible = flag; }
    public void setSmall(boolean flag) { small = flag; }
    public void setArms(boolean flag) { arms = flag; }
    public void setBasePlate(boolean flag) { basePlate = flag; }
    public void setGravity(boolean flag) { gravity = flag; }
    /** Writes the stand's flags into the tag; f reads them back. */
    public void e(NBTTagCompound tag) {
        tag.setBoolean("Invisible", invisible);
        tag.setBoolean("Small", small);
        tag.setBoolean("Marker", marker);
    }
    public void f(NBTTagCompound tag) {
        invisible = tag.getBoolean("Invisible");
        small = tag.getBoolean("Small");
        marker = tag.getBoolean("Marker");
    }
}
