// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.potion;

/** An effect of a type, lasting duration ticks; amplifier 0 is level I. */
public class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration()          { return duration; }
    public int getAmplifier()         { return amplifier; }
}
