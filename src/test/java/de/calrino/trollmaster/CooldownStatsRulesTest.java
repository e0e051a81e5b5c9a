/*
 * Checks the cooldown and stats managers on a fresh server per test with three joined players.
 * Cooldowns are keyed by player and troll and end when set to zero, and a refused execution leaves
 * the stats untouched. Stats count per sender, target and troll and rank the highest first. Saved
 * stats load again after a restart, and an entry with a non-UUID key is dropped.
 */
package de.calrino.trollmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.calrino.trollmaster.gui.TrollConfigGui;
import de.calrino.trollmaster.manager.CooldownManager;
import de.calrino.trollmaster.manager.StatsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Cooldown expiry; stats totals, ranking and their round trip through stats.yml. */
class CooldownStatsRulesTest {

    /**
     * Each test gets its own temporary folder, so config.yml and stats.yml never carry over from
     * one test to the next.
     */
    @TempDir File dir;
    ServerHarness h;
    Player alice, bob, carol;

    @BeforeEach
    void start() throws Exception {
        h = new ServerHarness(dir);
        h.run("join alice", "join bob", "join carol");
        alice = h.player("alice");
        bob = h.player("bob");
        carol = h.player("carol");
    }

    @AfterEach
    void stop() {
        h.close();
    }

    @Test
    void cooldownHoldsUntilExpiryPerPlayerAndTroll() {
        CooldownManager cooldowns = h.plugin.getCooldownManager();
        cooldowns.setCooldown(alice, "explosion", 30);
        assertTrue(cooldowns.isOnCooldown(alice, "explosion"));
        // Asserting at least 29 rather than exactly 30 leaves room for time passing or rounding
        // between setting and reading.
        assertTrue(cooldowns.getRemainingSeconds(alice, "explosion") >= 29);
        assertFalse(cooldowns.isOnCooldown(alice, "wither"));
        assertFalse(cooldowns.isOnCooldown(bob, "explosion"));

        // A zero-second cooldown expires at once, which is how the entry is cleared here.
        cooldowns.setCooldown(alice, "explosion", 0);
        assertFalse(cooldowns.isOnCooldown(alice, "explosion"));
        assertEquals(0, cooldowns.getRemainingSeconds(alice, "explosion"));
    }

    @Test
    void executingATrollOnCooldownIsRefused() {
        TrollSession session = h.plugin.getGuiManager().getOrCreateSession(alice);
        session.setTargetUUID(bob.getUniqueId());
        session.setSelectedTroll(h.plugin.getTrollManager().getTroll("explosion"));
        h.plugin.getCooldownManager().setCooldown(alice, "explosion", 30);
        TrollConfigGui.open(h.plugin, alice);
        // Slot 38 is the execute button of the configuration view. The absence of any "explosion
        // at" line shows that the troll itself never ran.
        String out = h.run("click alice 38");
        assertTrue(out.contains("Cooldown active!"), out);
        assertFalse(out.contains("explosion at"), out);
        assertEquals(0, h.plugin.getStatsManager().getTotalTrolls());
    }

    @Test
    void statsCountPerTargetAndRankHighestFirst() {
        StatsManager stats = h.plugin.getStatsManager();
        // Worked numbers: alice trolls two targets, bob trolls carol, and a null troller trolls
        // bob. That gives alice 2 sent, bob 1 sent, carol and bob 2 received each, and an expected
        // total of 3.
        stats.recordTroll(alice, List.of(bob, carol), "fake_op");
        stats.recordTroll(bob, List.of(carol), "freeze");
        // A null troller, as the auto-troll uses, counts for the victim but adds no sender, so
        // only alice and bob appear in the troller ranking.
        stats.recordTroll(null, List.of(bob), "freeze");
        assertEquals(2, stats.getTrollsSent(alice.getUniqueId()));
        assertEquals(1, stats.getTrollsSent(bob.getUniqueId()));
        assertEquals(3, stats.getTotalTrolls());
        assertEquals(2, stats.getTrollsReceived(carol.getUniqueId()));
        assertEquals(2, stats.getTrollsReceived(bob.getUniqueId()));
        assertEquals(List.of(alice.getUniqueId(), bob.getUniqueId()), keys(stats.getTopTrollers(5)));
        // A limit of 1 cuts the ranking down to its first entry, so the result is alice alone.
        assertEquals(List.of(alice.getUniqueId()), keys(stats.getTopTrollers(1)));
        assertEquals(List.of("freeze", "fake_op"), keys(stats.getTopTrolls(5)));
    }

    @Test
    void statsSurviveARestartAndSkipForeignKeys() throws Exception {
        h.plugin.getStatsManager().recordTroll(alice, List.of(bob), "matrix");
        h.close();
        File file = new File(dir, "plugins/TrollMaster/stats.yml");
        // Inserts a second victim entry whose key is not a UUID. Loading must skip it, so bob
        // stays the only most-trolled player.
        Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("victim:", "victim:\n  not-a-uuid: 9"));

        h = new ServerHarness(dir);
        StatsManager stats = h.plugin.getStatsManager();
        assertEquals(1, stats.getTotalTrolls());
        assertEquals(List.of(bob.getUniqueId()), keys(stats.getMostTrolled(5)));
        // Map.entry equality compares both key and value, so this checks that the matrix count of
        // 1 survived the save and the load.
        assertEquals(Map.entry("matrix", 1), stats.getTopTrolls(1).get(0));
    }

    /**
     * Reduces ranked entries to their keys in order, so the assertions check ranking order and not
     * counts.
     */
    static <K> List<K> keys(List<Map.Entry<K, Integer>> entries) {
        return entries.stream().map(Map.Entry::getKey).toList();
    }
}
