// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.EntityLiving: a living entity.
package net.minecraft.server.v1_10_R1;
public class EntityLiving extends Entity {
    public EntityLiving(World world) { super(world); }
}
