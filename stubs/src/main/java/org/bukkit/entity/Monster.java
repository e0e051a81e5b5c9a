// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Monster extends LivingEntity {

    private LivingEntity target;

    public Monster(EntityType type, UUID uniqueId, Location location) {
        super(type, uniqueId, location);
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public LivingEntity getTarget() {
        return target;
    }
}
