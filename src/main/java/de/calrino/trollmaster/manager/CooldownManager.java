/*
 * Tracks cooldowns in memory as absolute expiry times in milliseconds, both per troller and troll
 * id, and per target. Setters store the current time plus the given seconds; checks compare the
 * clock with the stored expiry and drop an expired entry only when it is queried. Nothing is
 * written to disk.
 */
package de.calrino.trollmaster.manager;

import de.calrino.trollmaster.TrollMasterPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class CooldownManager {

    private final TrollMasterPlugin plugin;

    // playerUUID -> (trollId -> expiryTime in ms)
    private final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();

    // targetUUID -> expiryTime in ms
    private final Map<UUID, Long> targetCooldowns = new HashMap<>();

    public CooldownManager(TrollMasterPlugin plugin) {
        this.plugin = plugin;
    }

    public void setCooldown(Player troller, String trollId, int seconds) {
        // Multiplying by 1000L widens to long first, so large second counts don't overflow int; 30
        // seconds stores now + 30000. Zero or negative seconds give an expiry that has already
        // passed.
        cooldowns.computeIfAbsent(troller.getUniqueId(), k -> new HashMap<>())
            .put(trollId, System.currentTimeMillis() + (seconds * 1000L));
    }

    public boolean isOnCooldown(Player troller, String trollId) {
        // Players with the bypass permission skip cooldowns
        if (troller.hasPermission("troll.bypass.cooldown")) return false;

        Map<String, Long> playerCooldowns = cooldowns.get(troller.getUniqueId());
        if (playerCooldowns == null) return false;

        Long expiry = playerCooldowns.get(trollId);
        if (expiry == null) return false;

        // Reaching the expiry exactly counts as finished. The expired entry is removed, but the
        // player's inner map stays even if it becomes empty.
        if (System.currentTimeMillis() >= expiry) {
            playerCooldowns.remove(trollId);
            return false;
        }
        return true;
    }

    public long getRemainingSeconds(Player troller, String trollId) {
        Map<String, Long> playerCooldowns = cooldowns.get(troller.getUniqueId());
        if (playerCooldowns == null) return 0;
        Long expiry = playerCooldowns.get(trollId);
        if (expiry == null) return 0;
        long remaining = expiry - System.currentTimeMillis();
        // Integer division truncates: 2500 ms left gives 2, and the final partial second reports 0
        // while isOnCooldown is still true. A past expiry goes negative and is clamped to 0.
        // Unlike the check, this never removes entries.
        return Math.max(0, remaining / 1000);
    }

    /** Adds a cooldown on a target */
    public void setTargetCooldown(Player target, int seconds) {
        targetCooldowns.put(target.getUniqueId(), System.currentTimeMillis() + (seconds * 1000L));
    }

    public boolean isTargetOnCooldown(Player target) {
        Long expiry = targetCooldowns.get(target.getUniqueId());
        if (expiry == null) return false;
        // Uses the same lazy expiry and removal as the per-troll check, keyed only by the target's
        // UUID.
        if (System.currentTimeMillis() >= expiry) {
            targetCooldowns.remove(target.getUniqueId());
            return false;
        }
        return true;
    }

    public long getTargetRemainingSeconds(Player target) {
        Long expiry = targetCooldowns.get(target.getUniqueId());
        if (expiry == null) return 0;
        return Math.max(0, (expiry - System.currentTimeMillis()) / 1000);
    }

    public void clearCooldowns(Player player) {
        // Removes only this player's per-troll cooldowns; any target cooldown on them stays.
        cooldowns.remove(player.getUniqueId());
    }

    public void clearAll() {
        cooldowns.clear();
        targetCooldowns.clear();
    }
}
