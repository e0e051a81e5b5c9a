/*
 * Exercises each feature end to end through console commands on a fresh server per test. The
 * features are enabling, the troll command, every menu and its routing, and executing trolls with
 * cooldowns and stats. They also include the auto-troll, the item-taking trolls and session
 * cleanup. Helpers turn a troll's position in its category into a raw slot and walk alice from the
 * command to a troll's configuration. Results are read back from item names in the open view,
 * captured chat lines, the session and the plugin's managers.
 */
package de.calrino.trollmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.calrino.trollmaster.TrollSession.TargetMode;
import de.calrino.trollmaster.gui.GuiManager;
import de.calrino.trollmaster.gui.TrollMenuGui;
import de.calrino.trollmaster.manager.TrollManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job the plugin offers, run through the console server. */
class JobsTest {

    @TempDir File dir;
    ServerHarness h;

    @BeforeEach
    void start() throws Exception {
        h = new ServerHarness(dir);
    }

    @AfterEach
    void stop() {
        h.close();
    }

    /** The raw slot of the index-th troll on a category page. */
    static int trollSlot(int index) {
        // Trolls fill rows of seven starting at row 1, column 1: index 0 gives slot 10, index 6
        // gives 16, and index 7 wraps to 19.
        return (1 + index / 7) * 9 + 1 + index % 7;
    }

    /** alice opens the configuration of the troll, trolling bob. */
    void configure(String trollId) {
        TrollAction troll = h.plugin.getTrollManager().getTroll(trollId);
        // The troll's index within its category decides which slot to click.
        int index = h.plugin.getTrollManager().getByCategory(troll.getCategory()).indexOf(troll);
        // Slot 0 picks bob as the first listed head, and each category button sits at 10 plus the
        // category's ordinal.
        h.run("cmd alice troll", "click alice 0", "click alice " + (10 + troll.getCategory().ordinal()),
              "click alice " + trollSlot(index));
        // Fails at once if the computed slot opened some other troll.
        assertSame(troll, h.session("alice").getSelectedTroll());
    }

    @Test
    void enableWritesConfigRegistersTrollsAndLogsBanner() {
        assertTrue(new File(dir, "plugins/TrollMaster/config.yml").isFile());
        // The count 47 must match both the registry size and the number that the startup banner
        // reports.
        assertEquals(47, h.plugin.getTrollManager().getAll().size());
        String version = h.plugin.getDescription().getVersion();
        // Requires a version made of dotted digits, so the banner line can be matched literally.
        assertTrue(version.matches("\\d+(\\.\\d+)*"), version);
        assertTrue(h.startLog.contains("TrollMaster v" + version + " loaded!"), h.startLog);
        assertTrue(h.startLog.contains("47 trolls registered"), h.startLog);
    }

    @Test
    void trollCommandOpensSelectorForPlayersAndRefusesConsole() {
        // The console gets the command's refusal message, while alice's run opens the selector.
        String out = h.run("join alice", "cmd console troll", "cmd alice troll");
        assertTrue(out.contains("console chat: [TrollMaster] Only players can use this command!"), out);
        assertEquals(GuiManager.TITLE_PLAYER_SELECTOR, h.title("alice"));
    }

    @Test
    void selectorShowsOtherPlayersAndSetsTargetModes() {
        h.run("join alice", "join bob", "join carol", "cmd alice troll");
        assertTrue(h.text("alice", 0).startsWith("bob"));
        assertTrue(h.text("alice", 1).startsWith("carol"));
        // Slot 2 is empty because the selector lists only players other than the viewer.
        assertNull(h.item("alice", 2));

        // bob leaving while the page is open does not shift carol's head onto another player.
        h.run("quit bob", "click alice 1");
        assertEquals(GuiManager.TITLE_TROLL_MENU, h.title("alice"));
        // A head click sets SINGLE mode with that player as the target and moves on to the troll
        // menu.
        assertEquals(TargetMode.SINGLE, h.session("alice").getTargetMode());
        assertEquals(h.player("carol").getUniqueId(), h.session("alice").getTargetUUID());

        // Slot 49 backs out to the selector, whose slots 41 and 43 set ALL and RANDOM mode and
        // open the troll menu without a head being chosen.
        h.run("click alice 49", "click alice 41");
        assertEquals(TargetMode.ALL, h.session("alice").getTargetMode());
        h.run("click alice 49", "click alice 43");
        assertEquals(TargetMode.RANDOM, h.session("alice").getTargetMode());
        assertEquals(GuiManager.TITLE_TROLL_MENU, h.title("alice"));
    }

    @Test
    void trollMenuRoutesCategoriesModesStatsAndBack() {
        h.run("join alice", "join bob", "cmd alice troll", "click alice 0");
        // Slot 4 of the troll menu describes the current target.
        assertTrue(h.text("alice", 4).contains("Target: bob"));
        for (TrollCategory cat : TrollCategory.values()) {
            // Each category button opens a view titled with the category prefix followed by the
            // raw category name, and 49 backs out to the troll menu each round.
            h.run("click alice " + (10 + cat.ordinal()));
            assertTrue(h.title("alice").startsWith(GuiManager.TITLE_CATEGORY), h.title("alice"));
            assertTrue(h.title("alice").endsWith(cat.getRawName()));
            h.run("click alice 49");
        }
        // The mode buttons sit at slots 19 to 22. Choosing SINGLE at 19 reopens the selector,
        // since that mode needs a head.
        h.run("click alice 20");
        assertEquals(TargetMode.ALL, h.session("alice").getTargetMode());
        h.run("click alice 21");
        assertEquals(TargetMode.RANDOM, h.session("alice").getTargetMode());
        h.run("click alice 22");
        assertEquals(TargetMode.RADIUS, h.session("alice").getTargetMode());
        assertTrue(h.text("alice", 22).contains("Selected"));
        h.run("click alice 19");
        assertEquals(TargetMode.SINGLE, h.session("alice").getTargetMode());
        assertEquals(GuiManager.TITLE_PLAYER_SELECTOR, h.title("alice"));
        // Stats at slot 30 is opened from the troll menu, and two backs then go from stats to the
        // troll menu to the selector.
        h.run("click alice 0", "click alice 30");
        assertEquals(GuiManager.TITLE_STATS, h.title("alice"));
        h.run("click alice 49", "click alice 49");
        assertEquals(GuiManager.TITLE_PLAYER_SELECTOR, h.title("alice"));
    }

    @Test
    void categoryListsTrollsWithCooldownStateAndOpensConfiguration() {
        List<TrollAction> fun = h.plugin.getTrollManager().getByCategory(TrollCategory.FUN);
        h.run("join alice", "join bob", "cmd alice troll", "click alice 0", "click alice 11");
        for (int i = 0; i < fun.size(); i++) {
            // Names are compared after stripping color codes, as text() does.
            assertTrue(h.text("alice", trollSlot(i)).startsWith(fun.get(i).getName().replaceAll("\u00a7.", "")));
        }
        // The slot after the last FUN troll holds a gray filler pane.
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, h.item("alice", trollSlot(fun.size())).getType());

        // Puts a 60-second cooldown on the second FUN troll, then reopens the category so its view
        // is rebuilt with that cooldown.
        h.plugin.getCooldownManager().setCooldown(h.player("alice"), fun.get(1).getId(), 60);
        h.run("click alice 49", "click alice 11");
        assertEquals(Material.RED_STAINED_GLASS_PANE, h.item("alice", trollSlot(1)).getType());
        assertTrue(h.text("alice", trollSlot(1)).contains("NOT AVAILABLE"));
        // Clicking a troll on cooldown prints its cooldown and keeps the category open instead of
        // opening the configuration.
        String out = h.run("click alice " + trollSlot(1));
        assertTrue(out.contains("Cooldown for"), out);
        assertTrue(h.title("alice").startsWith(GuiManager.TITLE_CATEGORY));

        h.run("click alice " + trollSlot(0));
        assertEquals(GuiManager.TITLE_CONFIG, h.title("alice"));
        assertSame(fun.get(0), h.session("alice").getSelectedTroll());
        // Back from the configuration goes to the category, and back again goes to the troll menu.
        h.run("click alice 49", "click alice 49");
        assertEquals(GuiManager.TITLE_TROLL_MENU, h.title("alice"));
    }

    @Test
    void configurationSetsDurationAndLevelCancelsAndGoesBack() {
        h.run("join alice", "join bob");
        configure("freeze");
        // Duration buttons 19 to 24 map in order to these seconds, where 0 means one-time.
        int[] durations = {5, 15, 30, 60, 120, 0};
        for (int i = 0; i < durations.length; i++) {
            h.run("click alice " + (19 + i));
            assertEquals(durations[i], h.session("alice").getDurationSeconds());
        }
        assertTrue(h.text("alice", 24).contains("One-time"));
        for (int level = 1; level <= 5; level++) {
            // Level buttons are slots 28 to 32, so slot 27 plus the level selects that level.
            h.run("click alice " + (27 + level));
            assertEquals(level, h.session("alice").getLevel());
        }
        // From level 5, slot 42 lowers the level to 4 and slot 40 raises it back to 5.
        h.run("click alice 42");
        assertEquals(4, h.session("alice").getLevel());
        h.run("click alice 40");
        assertEquals(5, h.session("alice").getLevel());
        h.run("click alice 49");
        // freeze belongs to HARD, so back from its configuration opens that category.
        assertTrue(h.title("alice").endsWith(TrollCategory.HARD.getRawName()));
        // Slot 15 is the sixth HARD entry. From its configuration, 45 closes the view and leaves
        // none open.
        h.run("click alice " + trollSlot(5), "click alice 45");
        assertNull(h.title("alice"));
    }

    @Test
    void executeRunsTrollSetsCooldownRecordsStatsAndReports() {
        h.run("join alice", "join bob");
        configure("sound_spam");
        // Slot 24 chooses one-time and slot 38 executes. The troll announces itself for bob, then
        // a summary reports how many targets were hit.
        String out = h.run("click alice 24", "click alice 38");
        assertTrue(out.contains("alice chat: [TrollMaster] 🔊 Horror Sounds activated for bob!"), out);
        assertTrue(out.contains("alice chat: [TrollMaster] ✔ Troll 🔊 Horror Sounds executed on 1 player(s)!"), out);
        // Executing closes the view.
        assertNull(h.title("alice"));
        assertTrue(h.plugin.getCooldownManager().isOnCooldown(h.player("alice"), "sound_spam"));
        assertEquals(1, h.plugin.getStatsManager().getTrollsSent(h.player("alice").getUniqueId()));
        assertEquals(1, h.plugin.getStatsManager().getTrollsReceived(h.player("bob").getUniqueId()));
        // A one-time run leaves no scheduled task alive beyond 20 ticks, which is one second.
        assertTrue(h.tickUntilIdle(20));
    }

    @Test
    void everyTrollAffectsItsTargetAndItsTimersEnd() {
        h.run("join alice", "join bob");
        Player alice = h.player("alice"), bob = h.player("bob");
        for (TrollAction troll : h.plugin.getTrollManager().getAll()) {
            // Each troll runs three times: level 1 for 5 seconds, level 5 one-time, and level 3
            // for 15 seconds.
            for (int[] run : new int[][] {{1, 5}, {5, 0}, {3, 15}}) {
                // bob returns to spawn before each run, so a troll that moved him does not affect
                // the next one.
                bob.teleport(h.server.getWorld().getSpawnLocation());
                String out = h.capture(() -> troll.execute(alice, List.of(bob), run[0], run[1]));
                // Allows up to 3000 ticks, which is 150 seconds, for all timers to end, and output
                // from those ticks is added to the run's output.
                out += h.capture(() -> assertTrue(h.tickUntilIdle(20 * 150), troll.getId()));
                String what = troll.getId() + " at " + run[0] + "/" + run[1] + ": " + out;
                assertTrue(out.contains("alice chat: [TrollMaster] "), what);
                // Timers that repeat per second of the duration have no run at one-time.
                assertTrue(run[1] == 0 || out.contains("bob "), what);
                // A troll that changes bob's own time or weather must reset both by the time its
                // timers end.
                assertNull(bob.getPlayerTime(), what);
                assertNull(bob.getPlayerWeather(), what);
            }
        }
        // After every run of every troll, nothing that a troll spawned or placed may remain in the
        // world.
        assertTrue(h.server.getWorld().getEntities().isEmpty());
        assertTrue(h.server.getWorld().getChangedBlocks().isEmpty());
    }

    @Test
    void randomTrollSelectsATrollAndTurnsTargetlessSingleIntoRandom() {
        h.run("join alice", "join bob");
        // The troll menu is opened directly, so alice has no target yet.
        TrollMenuGui.open(h.plugin, h.player("alice"));
        // Slot 28 picks a random troll and opens its configuration. Because SINGLE mode has no
        // target here, the mode becomes RANDOM.
        h.run("click alice 28");
        assertEquals(GuiManager.TITLE_CONFIG, h.title("alice"));
        assertNotNull(h.session("alice").getSelectedTroll());
        assertEquals(TargetMode.RANDOM, h.session("alice").getTargetMode());

        // Backs out to the troll menu, chooses SINGLE to reach the selector, picks bob at 0 and
        // tries 28 again. With a target set, SINGLE is kept.
        h.run("click alice 49", "click alice 49", "click alice 19", "click alice 0", "click alice 28");
        assertEquals(TargetMode.SINGLE, h.session("alice").getTargetMode());
    }

    @Test
    void statisticsShowTotalsRankingsAndGoBack() {
        h.run("join alice", "join bob");
        configure("explosion");
        // Executes the explosion, then reopens the troll menu and its stats view at slot 30.
        h.run("click alice 38", "cmd alice troll", "click alice 0", "click alice 30");
        assertEquals(GuiManager.TITLE_STATS, h.title("alice"));
        // Stats slots: 4 holds the total, 11 the top troller, 29 the most trolled player and 37
        // the top troll.
        assertTrue(h.text("alice", 4).contains("Total trolls executed: 1"));
        assertTrue(h.text("alice", 11).contains("alice") && h.text("alice", 11).contains("Trolls sent: 1"));
        assertTrue(h.text("alice", 29).contains("bob") && h.text("alice", 29).contains("Times trolled: 1"));
        assertTrue(h.text("alice", 37).contains("#1 💥 Explosion"));
        h.run("click alice 49");
        assertEquals(GuiManager.TITLE_TROLL_MENU, h.title("alice"));
    }

    @Test
    void statsAreSavedAtDisableAndReadAtEnable() throws Exception {
        h.run("join alice", "join bob");
        configure("explosion");
        h.run("click alice 38");
        h.close();
        // Closing the server disables the plugin, which must write the count into stats.yml.
        assertTrue(Files.readString(new File(dir, "plugins/TrollMaster/stats.yml").toPath()).contains("explosion: 1"));

        h = new ServerHarness(dir);
        // Counts are looked up by the UUIDs of the players who rejoin after the restart.
        h.run("join alice", "join bob");
        assertEquals(1, h.plugin.getStatsManager().getTrollsSent(h.player("alice").getUniqueId()));
        assertEquals(1, h.plugin.getStatsManager().getTrollsReceived(h.player("bob").getUniqueId()));
        assertEquals("explosion", h.plugin.getStatsManager().getTopTrolls(1).get(0).getKey());
    }

    @Test
    void autoTrollToggleIsAdminOnlyAndShowsState() {
        h.run("join alice", "join root troll.admin");
        TrollMenuGui.open(h.plugin, h.player("alice"));
        // Without troll.admin, the toggle at slot 32 only prints a permission message.
        String out = h.run("click alice 32");
        assertTrue(out.contains("You need troll.admin"), out);
        assertFalse(h.plugin.getTrollManager().isAutoTrollEnabled());

        TrollMenuGui.open(h.plugin, h.player("root"));
        h.run("click root 32");
        assertTrue(h.plugin.getTrollManager().isAutoTrollEnabled());
        assertTrue(h.text("root", 32).contains("Auto-Troll: ON"));
        // Turning the auto-troll on schedules exactly one task, and turning it off cancels that
        // task.
        assertEquals(1, h.server.getScheduler().getPendingTaskCount());
        h.run("click root 32");
        assertFalse(h.plugin.getTrollManager().isAutoTrollEnabled());
        assertTrue(h.text("root", 32).contains("Auto-Troll: OFF"));
        assertEquals(0, h.server.getScheduler().getPendingTaskCount());
    }

    @Test
    void autoTrollFromConfigTrollsOnlyPlayersWithoutImmuneOrAdmin() throws Exception {
        h.close();
        File config = new File(dir, "plugins/TrollMaster/config.yml");
        // Overwrites the saved config with only an enabled auto-troll that fires every second.
        Files.writeString(config.toPath(), "auto-troll:\n  enabled: true\n  interval-seconds: 1\n");
        h = new ServerHarness(dir);
        assertTrue(h.startLog.contains("Auto-Troll enabled (interval: 1s)"), h.startLog);
        h.run("join root troll.admin", "join safe troll.immune");
        // Twenty-five ticks cover one interval, yet the admin and the immune player are skipped,
        // so nothing is printed.
        assertEquals("", h.run("tick 25"));
        String out = h.run("join bob", "tick 25");
        // bob holds neither permission, so he is trolled within the next 25 ticks.
        assertTrue(out.contains("bob "), out);
    }

    @Test
    void cooldownBypassLetsATrollRunAgain() {
        h.run("join alice troll.bypass.cooldown", "join bob");
        configure("explosion");
        h.run("click alice 38");
        // Slot 0 picks bob, 10 opens the first category, and 10 again opens its first troll, whose
        // run must succeed with the bypass permission.
        h.run("cmd alice troll", "click alice 0", "click alice 10", "click alice 10");
        String out = h.run("click alice 38");
        assertTrue(out.contains("executed on 1 player(s)!"), out);
        assertEquals(2, h.plugin.getStatsManager().getTrollsSent(h.player("alice").getUniqueId()));

        // A timed troll run again before its first run ends replaces that run for its full length.
        configure("knockback_loop");
        // Slot 19 sets 5 seconds and slot 29 sets level 2. After 40 ticks the first run is still
        // going when the troll is configured again.
        h.run("click alice 19", "click alice 29", "click alice 38", "tick 40");
        configure("knockback_loop");
        String again = h.run("click alice 19", "click alice 29", "click alice 38");
        again += h.capture(() -> assertTrue(h.tickUntilIdle(20 * 30)));
        // Five slime sounds means one per second of the second 5-second run, with nothing left
        // over from the first. split with limit -1 keeps trailing empty strings, so the pieces
        // minus one count every match.
        assertEquals(5, again.split("bob sound: ENTITY_SLIME_JUMP", -1).length - 1, again);
    }

    @Test
    void voidFallSlowsTheFallFromOrdinaryGround() {
        h.run("join alice", "join bob");
        Player alice = h.player("alice"), bob = h.player("bob");
        // Runs void_fall at level 3 for 15 seconds. Thirty ticks later, bob, standing on ordinary
        // ground, must already have slow falling.
        h.capture(() -> h.plugin.getTrollManager().getTroll("void_fall").execute(alice, List.of(bob), 3, 15));
        h.run("tick 30");
        assertTrue(bob.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.SLOW_FALLING));
    }

    /** What a player holds, as sorted "MATERIAL xAMOUNT" entries. */
    static List<String> items(Player player) {
        // Sorting makes the list independent of which slot holds which item.
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull)
                .map(i -> i.getType() + " x" + i.getAmount()).sorted().toList();
    }

    @Test
    void itemTrollsGiveBackWhatTheyTookWithoutLosingOrCopyingItems() {
        h.run("join alice", "join bob", "give bob diamond 5", "give bob gold_ingot 3");
        Player alice = h.player("alice"), bob = h.player("bob");
        TrollManager trolls = h.plugin.getTrollManager();
        // item_drop takes bob's items for 5 seconds. TNT given in the meantime must survive the
        // return alongside his diamonds and gold.
        h.capture(() -> trolls.getTroll("item_drop").execute(alice, List.of(bob), 1, 5));
        h.run("tick 20", "give bob tnt", "tick 100");
        assertEquals(List.of("DIAMOND x5", "GOLD_INGOT x3", "TNT x1"), items(bob));

        // During a shuffle, the TNT is removed by hand and paper is added. Afterwards the removed
        // TNT must not come back, and the paper must stay.
        h.capture(() -> trolls.getTroll("inv_shuffle").execute(alice, List.of(bob), 1, 5));
        ItemStack[] held = bob.getInventory().getContents();
        for (int i = 0; i < held.length; i++) {
            if (held[i] != null && held[i].getType() == Material.TNT) bob.getInventory().setItem(i, null);
        }
        h.run("give bob paper", "tick 120");
        assertEquals(List.of("DIAMOND x5", "GOLD_INGOT x3", "PAPER x1"), items(bob));

        h.capture(() -> trolls.getTroll("item_drop").execute(alice, List.of(bob), 1, 5));
        // Quitting while the items are taken must still give them back.
        h.run("tick 20", "quit bob");
        assertEquals(List.of("DIAMOND x5", "GOLD_INGOT x3", "PAPER x1"), items(bob));
    }

    @Test
    void sessionIsKeptBetweenMenusAndRemovedOnQuit() {
        // Walks the selector, troll menu, stats, back, the category at slot 12 and back again, and
        // the chosen target survives every view change.
        h.run("join alice", "join bob", "cmd alice troll", "click alice 0", "click alice 30", "click alice 49",
              "click alice 12", "click alice 49");
        assertEquals(h.player("bob").getUniqueId(), h.session("alice").getTargetUUID());
        Player alice = h.player("alice");
        // Quitting removes the session, so getSession returns null for that player afterwards.
        h.run("quit alice");
        assertNull(h.plugin.getGuiManager().getSession(alice));
    }

    @Test
    void disableSavesStatsAndStopsAutoTroll() throws Exception {
        // A 60-second auto-troll schedules a task that disabling the plugin must cancel.
        h.plugin.getTrollManager().startAutoTroll(60);
        h.run("join alice", "join bob");
        h.plugin.getStatsManager().recordTroll(h.player("alice"), List.of(h.player("bob")), "fake_op");
        h.close();
        assertFalse(h.plugin.getTrollManager().isAutoTrollEnabled());
        assertEquals(0, h.server.getScheduler().getPendingTaskCount());
        assertTrue(Files.readString(new File(dir, "plugins/TrollMaster/stats.yml").toPath()).contains("fake_op: 1"));
    }
}
