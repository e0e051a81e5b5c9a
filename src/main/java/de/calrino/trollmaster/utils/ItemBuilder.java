/*
 * Builds GUI item stacks by editing one ItemMeta taken from a fresh stack and writing it back in
 * build. Static shortcuts cover filler panes and named items with lore.
 */
package de.calrino.trollmaster.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Fluent builder for the GUI items: name, lore and enchantment glint.
 */
public class ItemBuilder {

    private final ItemStack item;
    /**
     * Every edit lands in this meta and reaches the item only when build sets it back, so a
     * builder used without build yields an unnamed stack.
     */
    private final ItemMeta meta;

    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
        this.meta = item.getItemMeta();
    }

    public ItemBuilder name(String name) {
        meta.setDisplayName(name);
        return this;
    }

    public ItemBuilder lore(String... lines) {
        return lore(Arrays.asList(lines));
    }

    public ItemBuilder lore(List<String> lines) {
        // The lines are copied into a new list, so later changes to the caller's list or varargs
        // array do not alter the meta.
        meta.setLore(new ArrayList<>(lines));
        return this;
    }

    public ItemBuilder glow() {
        return glow(true);
    }

    public ItemBuilder glow(boolean glow) {
        // Uses the glint override, so the shine shows without adding any enchantment, and false
        // forces it off.
        meta.setEnchantmentGlintOverride(glow);
        return this;
    }

    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }

    /** Filler pane with a blank name, for the GUI borders. */
    public static ItemStack border() {
        return border(Material.BLACK_STAINED_GLASS_PANE);
    }

    public static ItemStack border(Material material) {
        // The one-space name replaces the material's default name with blank text.
        return new ItemBuilder(material).name(" ").build();
    }

    public static ItemStack of(Material material, String name, String... lore) {
        return new ItemBuilder(material).name(name).lore(lore).build();
    }
}
