// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.entity;

public enum EntityType {
    BEE, CREEPER, GIANT, SKELETON, SPIDER, WITCH, ZOMBIE
}
