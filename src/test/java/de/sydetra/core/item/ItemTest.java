/*
 * Checks item building without NBT. ItemFactory keeps one stack: build returns it, and later
 * factory edits change that same stack. The test also covers player placeholders on giving,
 * equality that ignores amount, repair, and round trips through YAML and JSON. ItemManager,
 * ItemManagerOLD, RBanner and RBlock are checked for the stacks and blocks they produce.
 */
package de.sydetra.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.OnStandinServer;
import de.sydetra.core.banner.RBanner;
import de.sydetra.core.banner.RBannerPattern;
import de.sydetra.core.block.RBlock;

import java.util.Arrays;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Items without NBT: ItemFactory, ItemManager, ItemManagerOLD, RBanner and RBlock. */
class ItemTest extends OnStandinServer {

    @Test
    void itemFactoryBuildsTranslatesRepairsAndRoundTrips() throws Exception {
        ItemFactory factory = new ItemFactory(Material.DIAMOND_SWORD).name("&bBlade of %player%").lore("&7sharp", "for %player%")
                .enchant(Enchantment.DAMAGE_ALL, 7).glow(true).addFlag(ItemFlag.HIDE_ENCHANTS).unbreakable(true).durability(40);
        ItemStack sword = factory.build();
        ItemMeta meta = sword.getItemMeta();
        assertTrue(meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS) && meta.spigot().isUnbreakable() && ItemFactory.hasGlowEnchantment(sword));
        assertEquals(7, sword.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        // The sword built above loses its glow and flag here, so build hands out the factory's own
        // stack, not a copy.
        factory.glow(false).removeFlag(ItemFlag.HIDE_ENCHANTS);
        assertFalse(ItemFactory.hasGlowEnchantment(sword) || sword.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));

        CraftPlayer alex = server.join("Alex");
        factory.giveTo(alex);
        ItemMeta given = alex.getInventory().getItem(0).getItemMeta();
        // giveTo fills in %player% and translates the & colour codes in the given item.
        assertEquals("\u00a7bBlade of Alex", given.getDisplayName());
        assertEquals(Arrays.asList("\u00a77sharp", "for Alex"), given.getLore());
        // The built stack still holds the raw name, so giveTo changes only the copy it gives.
        assertEquals("&bBlade of %player%", sword.getItemMeta().getDisplayName());

        ItemStack more = sword.clone();
        more.setAmount(5);
        // Equality ignores amount: 1 and 5 match.
        assertTrue(ItemFactory.equals(sword, more));
        // A different name breaks equality.
        assertFalse(ItemFactory.equals(sword, new ItemFactory(more.clone()).name("other").build()));
        assertEquals(0, ItemFactory.repairItem(more).getDurability());
        assertTrue(ItemFactory.canRepair(new ItemStack(Material.DIAMOND_PICKAXE, 1, (short) 3)));
        // Stone cannot be repaired, and neither can the repaired sword, whose durability is now 0.
        assertFalse(ItemFactory.canRepair(new ItemStack(Material.STONE, 1, (short) 3)) || ItemFactory.canRepair(more));

        // Glow is turned back on before saving, so the config and JSON copies must carry it.
        factory.glow(true);
        YamlConfiguration out = new YamlConfiguration();
        factory.toConfig(out, "kit.sword");
        YamlConfiguration in = new YamlConfiguration();
        in.loadFromString(out.saveToString());
        ItemStack fromConfig = new ItemFactory(in, "kit.sword").build(), fromJson = new ItemFactory(factory.toJSON()).build();
        assertTrue(ItemFactory.equals(sword, fromConfig) && ItemFactory.equals(sword, fromJson));
        // ItemManager recognises the glow that ItemFactory set.
        assertTrue(ItemFactory.hasGlowEnchantment(fromConfig) && ItemManager.hasCustomEnchantment(fromJson));
    }

    @Test
    void itemManagersBuildWithGlow() {
        ItemStack bow = new ItemManager(Material.BOW).name("Bow").lore(Arrays.asList("far")).enchant(Enchantment.ARROW_INFINITE)
                .addGlow().addFlag(ItemFlag.HIDE_ATTRIBUTES).unbreakable(true).build();
        assertTrue(ItemManager.hasCustomEnchantment(bow) && bow.getItemMeta().spigot().isUnbreakable());
        // Wrapping an existing stack edits it in place: the bow itself loses its enchantments and
        // flags.
        new ItemManager(bow).removeGlow().removeFlag(ItemFlag.HIDE_ATTRIBUTES).clearEnchantments();
        assertTrue(bow.getEnchantments().isEmpty() && bow.getItemMeta().getItemFlags().isEmpty());

        ItemStack a = ItemManager.createItem(Material.DIAMOND_HELMET, 1, 0, "&aCap", Arrays.asList("&7warm"), true, Arrays.asList("DURABILITY;3"));
        ItemStack b = ItemManagerOLD.createItem(Material.DIAMOND_HELMET, 1, 0, "&aCap", Arrays.asList("&7warm"), true, Arrays.asList("DURABILITY;3"));
        // Both managers build equal stacks from the same arguments; "DURABILITY;3" becomes
        // Unbreaking at level 3.
        assertEquals(a, b);
        assertEquals("\u00a7aCap", a.getItemMeta().getDisplayName());
        // ItemManagerOLD recognises the glow that ItemManager added.
        assertTrue(a.getEnchantmentLevel(Enchantment.DURABILITY) == 3 && ItemManagerOLD.hasCustomEnchantment(a));
    }

    @Test
    void bannerAndBlock() {
        RBanner banner = new RBanner(DyeColor.RED);
        banner.addPattern(new RBannerPattern(PatternType.CROSS, DyeColor.BLACK));
        // The border added with position 1 ends up before the cross added earlier.
        banner.addPattern(new RBannerPattern(PatternType.BORDER, DyeColor.WHITE), 1);
        ItemStack stack = banner.toStack();
        // The base colour is stored as the stack's durability.
        assertEquals(DyeColor.RED.getDyeData(), stack.getDurability());
        assertEquals(Arrays.asList(new Pattern(DyeColor.WHITE, PatternType.BORDER), new Pattern(DyeColor.BLACK, PatternType.CROSS)),
                ((BannerMeta) stack.getItemMeta()).getPatterns());

        World world = server.getWorlds().get(0);
        Block wool = world.getBlockAt(5, 64, 5), target = world.getBlockAt(6, 64, 5);
        wool.setTypeIdAndData(35, (byte) 14, false);
        // The block round-trips through JSON before it is checked.
        RBlock block = RBlock.fromJSON(new RBlock(wool.getState()).toJSON());
        // Type id 35, which the check below shows to be wool, and data value 14.
        assertEquals("35:14", block.toString());
        // The target is not yet the same type and data.
        assertFalse(block.isBlock(target));
        block.setBlock(target);
        assertTrue(target.getType() == Material.WOOL && target.getData() == 14 && block.isBlock(target));
    }
}
