// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, DARKNESS, FIRE_RESISTANCE, INVISIBILITY, JUMP_BOOST, LEVITATION, MINING_FATIGUE, NAUSEA,
    NIGHT_VISION, POISON, RESISTANCE, SLOWNESS, SLOW_FALLING, SPEED, STRENGTH, WEAKNESS, WITHER
}
