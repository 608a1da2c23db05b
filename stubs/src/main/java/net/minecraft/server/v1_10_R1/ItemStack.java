// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.ItemStack: an item stack with its NBT tag.
package net.minecraft.server.v1_10_R1;
public class ItemStack {
    /** The stack as Bukkit describes it; CraftItemStack converts between the two. */
    public final org.bukkit.inventory.ItemStack bukkit;
    private NBTTagCompound tag;
    public ItemStack(org.bukkit.inventory.ItemStack bukkit, NBTTagCompound tag) {
        this.bukkit = bukkit;
        this.tag = tag;
    }
    public boolean hasTag() { return tag != null; }
    public NBTTagCompound getTag() { return tag; }
    public void setTag(NBTTagCompound tag) { this.tag = tag; }
}
