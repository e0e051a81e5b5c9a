// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** One block position of a world; reads and writes go to the world. */
public class Block {

    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getTypeAt(x, y, z);
    }

    public void setType(Material type) {
        world.setTypeAt(x, y, z, type);
    }

    public BlockState getState() {
        return new BlockState(this, getType());
    }
}
