// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit;

/** Particles are drawn by the client; the stand-in shows none of them. */
public enum Particle {
    CLOUD, EXPLOSION, FALLING_DUST, FIREWORK, FLAME, HAPPY_VILLAGER, ITEM, LARGE_SMOKE, NOTE, PORTAL,
    SNOWFLAKE, SOUL
}
