// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, ARROW, BARRIER(true), BEACON(true), BLACK_STAINED_GLASS_PANE(true), BLACK_WOOL(true),
    BLUE_ICE(true), BONE, BOOK, CARVED_PUMPKIN(true), CAVE_AIR, CHEST(true), CLOCK, COMMAND_BLOCK(true),
    COMMAND_BLOCK_MINECART, COMPARATOR, COMPASS, CYAN_STAINED_GLASS_PANE(true), DIAMOND, DRAGON_EGG(true),
    DROPPER(true), ENDER_EYE, ENDER_PEARL, EXPERIENCE_BOTTLE, FEATHER, FERMENTED_SPIDER_EYE, FIREWORK_ROCKET,
    FIRE_CHARGE, GLASS(true), GOLDEN_SWORD, GOLD_BLOCK(true), GOLD_INGOT, GRASS_BLOCK(true),
    GRAY_DYE, GRAY_STAINED_GLASS_PANE(true), GREEN_CONCRETE(true), GREEN_DYE, HONEYCOMB, HONEY_BLOCK(true),
    ICE(true), INK_SAC, LAVA, LAVA_BUCKET, LECTERN(true), LIGHTNING_ROD(true), LIME_DYE,
    LIME_STAINED_GLASS(true), MAGENTA_GLAZED_TERRACOTTA(true), MAGMA_BLOCK(true), NAME_TAG, NETHER_BRICK,
    NETHER_STAR, NOTE_BLOCK(true), OAK_DOOR(true), OBSIDIAN(true), ORANGE_DYE, ORANGE_STAINED_GLASS_PANE(true),
    PAINTING, PAPER, PISTON(true), PLAYER_HEAD, PODZOL(true), REDSTONE_BLOCK(true), RED_BANNER(true),
    RED_CONCRETE(true), RED_DYE, RED_STAINED_GLASS_PANE(true), REPEATER, SKELETON_SKULL, SLIME_BLOCK(true),
    SOUL_SAND(true), SPAWNER(true), TNT(true), WITHER_SKELETON_SKULL, WRITABLE_BOOK, YELLOW_CONCRETE(true),
    YELLOW_DYE, YELLOW_STAINED_GLASS_PANE(true);

    private final boolean solid;

    Material() {
        this(false);
    }

    Material(boolean solid) {
        this.solid = solid;
    }

    /** True for a block that a player can stand on; false for air, liquids and plain items. */
    public boolean isSolid() {
        return solid;
    }

    public BlockData createBlockData() {
        // Every material, item or block, gets the same empty BlockData here, unlike Bukkit, whose
        // block data carries its material.
        return new BlockData();
    }
}
