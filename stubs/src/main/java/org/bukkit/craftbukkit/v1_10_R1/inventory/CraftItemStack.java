// Stand-in server: CraftItemStack's conversions between Bukkit item stacks and the internal ones; the NBT tag's keys
// travel on the Bukkit side in CraftMetaItem.unhandledTags.
package org.bukkit.craftbukkit.v1_10_R1.inventory;
import net.minecraft.server.v1_10_R1.NBTTagCompound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
/**
 * Only converts between the two kinds: CraftBukkit's CraftItemStack is itself an ItemStack, and
 * its internal tag also carries name, lore and enchantments, not just unhandledTags.
 */
public final class CraftItemStack {
    private CraftItemStack() { }
    public static net.minecraft.server.v1_10_R1.ItemStack asNMSCopy(ItemStack original) {
        ItemMeta meta = original.getItemMeta();
        NBTTagCompound tag = null;
        if (meta instanceof CraftMetaItem && !((CraftMetaItem) meta).unhandledTags.isEmpty()) {
            tag = new NBTTagCompound();
            tag.map.putAll(((CraftMetaItem) meta).unhandledTags);
        }
        return new net.minecraft.server.v1_10_R1.ItemStack(original.clone(), tag);
    }
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_10_R1.ItemStack original) {
        ItemStack copy = original.bukkit.clone();
        ItemMeta meta = copy.getItemMeta();
        if (meta instanceof CraftMetaItem) {
            ((CraftMetaItem) meta).unhandledTags.clear();
            if (original.hasTag()) ((CraftMetaItem) meta).unhandledTags.putAll(original.getTag().map);
            copy.setItemMeta(meta);
        }
        return copy;
    }
}
