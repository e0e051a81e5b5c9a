// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.block;

import org.bukkit.Material;

/** A snapshot of a block. The stand-in's blocks hold nothing but their type. */
public class BlockState {

    private final Block block;
    private final Material type;

    BlockState(Block block, Material type) {
        this.block = block;
        this.type = type;
    }

    /** Writes the snapshot back; unless forced, only while the block still has its type. */
    public boolean update(boolean force) {
        if (!force && block.getType() != type) return false;
        block.setType(type);
        return true;
    }
}
