/*
 * Checks how a session resolves targets in each mode, with alice as the troller and bob, dave and
 * the immune player safe online. ALL and RANDOM skip the troller and immune players, and RADIUS
 * keeps players inside a box of twenty blocks. SINGLE returns the chosen player even when immune,
 * but nothing when that player is offline or unset. Executing with no targets reports it and sets
 * no cooldown or stats.
 */
package de.calrino.trollmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.calrino.trollmaster.TrollSession.TargetMode;
import de.calrino.trollmaster.gui.TrollConfigGui;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** How each target mode picks players, and what executing does when it picks none. */
class TargetRulesTest {

    @TempDir File dir;
    ServerHarness h;
    Player alice;
    TrollSession session;

    @BeforeEach
    void start() throws Exception {
        h = new ServerHarness(dir);
        h.run("join alice", "join bob", "join safe troll.immune", "join dave");
        alice = h.player("alice");
        session = h.plugin.getGuiManager().getOrCreateSession(alice);
    }

    @AfterEach
    void stop() {
        h.close();
    }

    /**
     * Sets the mode on the shared session and returns the names as a set, so neither order nor
     * RANDOM's pick affects equality checks.
     */
    Set<String> targets(TargetMode mode) {
        session.setTargetMode(mode);
        return session.resolveTargets(alice).stream().map(Player::getName).collect(Collectors.toSet());
    }

    @Test
    void allAndRandomSkipTrollerAndImmunePlayers() {
        assertEquals(Set.of("bob", "dave"), targets(TargetMode.ALL));
        // Across twenty draws, each result is exactly one of bob and dave, never alice or safe.
        for (int i = 0; i < 20; i++) {
            Set<String> random = targets(TargetMode.RANDOM);
            assertEquals(1, random.size());
            assertTrue(Set.of("bob", "dave").containsAll(random), random.toString());
        }
        h.run("quit bob", "quit dave");
        assertTrue(targets(TargetMode.ALL).isEmpty());
        assertTrue(targets(TargetMode.RANDOM).isEmpty());
    }

    @Test
    void radiusIsABoxOfTwentyBlocksWithoutTrollerAndImmune() {
        // The limit applies per axis: bob, far out on all three axes, is kept, while dave is
        // dropped only for lying 1.1 further out on x than bob.
        h.run("tp bob 20.5 84 20.5", "tp dave 21.6 64 0.5", "tp safe 1 64 1");
        assertEquals(Set.of("bob"), targets(TargetMode.RADIUS));
        // Moved to the negative side, dave falls inside the box on both changed axes.
        h.run("tp dave -19.5 44 0.5");
        assertEquals(Set.of("bob", "dave"), targets(TargetMode.RADIUS));
    }

    @Test
    void singleTakesTheChosenPlayerEvenIfImmuneButNotWhenOffline() {
        session.setTargetUUID(h.player("safe").getUniqueId());
        // SINGLE ignores immunity for a player who was chosen explicitly.
        assertEquals(Set.of("safe"), targets(TargetMode.SINGLE));
        h.run("quit safe");
        assertTrue(targets(TargetMode.SINGLE).isEmpty());
        // With no target UUID, SINGLE resolves to an empty list rather than failing.
        session.setTargetUUID(null);
        assertTrue(targets(TargetMode.SINGLE).isEmpty());
    }

    @Test
    void executeWithoutTargetsReportsAndRecordsNothing() {
        session.setTargetUUID(h.player("bob").getUniqueId());
        session.setSelectedTroll(h.plugin.getTrollManager().getTroll("explosion"));
        h.run("quit bob");
        TrollConfigGui.open(h.plugin, alice);
        // Slot 38 executes, and with bob gone the run stops before the troll runs and before any
        // cooldown or stats are set.
        String out = h.run("click alice 38");
        assertTrue(out.contains("alice chat: [TrollMaster] No valid targets found!"), out);
        assertFalse(out.contains("explosion at"), out);
        assertFalse(h.plugin.getCooldownManager().isOnCooldown(alice, "explosion"));
        assertEquals(0, h.plugin.getStatsManager().getTotalTrolls());
        // No entry exists for explosion at all, not even one with a zero count.
        assertEquals(List.of(), h.plugin.getStatsManager().getTopTrolls(5));
    }
}
