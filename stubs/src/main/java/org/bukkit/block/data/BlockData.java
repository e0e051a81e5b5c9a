// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.block.data;

/** The data of a block state; the plugin only hands it to particles, which the stand-in does not show. */
public class BlockData {
}
