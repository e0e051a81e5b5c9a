/*
 * Configuration screen for the troll stored in the player's TrollSession. The player picks a
 * duration and a strength level from 1 to 5, then executes, goes back to the troll's category, or
 * cancels. buildInventory draws everything from session values, and handleClick writes the session
 * and reopens the menu to redraw it, so the session is the only state. executeTroll checks the
 * cooldown, resolves targets, runs the troll, then sets the cooldown and records stats. When it
 * stops at the cooldown or target check, the menu stays open.
 */
package de.calrino.trollmaster.gui;

import de.calrino.trollmaster.TrollAction;
import de.calrino.trollmaster.TrollMasterPlugin;
import de.calrino.trollmaster.TrollSession;
import de.calrino.trollmaster.utils.ItemBuilder;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Troll-Konfiguration mit Stärke-Auswahl, Dauer & Execute-Button
 */
public class TrollConfigGui {

    // Dauer-Optionen in Sekunden (0 = einmalig)
    private static final int[] DURATION_OPTS = {5, 15, 30, 60, 120, 0};
    // Stärke-Level-Slots
    private static final int[] LEVEL_SLOTS = {28, 29, 30, 31, 32};
    // Dauer-Slots
    private static final int[] DURATION_SLOTS = {19, 20, 21, 22, 23, 24};

    public static void open(TrollMasterPlugin plugin, Player player) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(player);

        Inventory inv = Bukkit.createInventory(null, 54, GuiManager.TITLE_CONFIG);

        buildInventory(inv, session, plugin);
        player.openInventory(inv);
    }

    private static void buildInventory(Inventory inv, TrollSession session, TrollMasterPlugin plugin) {
        inv.clear();

        TrollAction troll = session.getSelectedTroll();
        // If no troll is selected, the cleared, empty inventory is still opened. handleClick
        // closes it on the next click.
        if (troll == null) return;

        // ─── Ränder ──────────────────────────────────────────────────────────
        ItemStack border = ItemBuilder.border();
        // This fills the top and bottom rows. The next line fills the side columns of rows 1 to 4.
        for (int i = 0; i < 9; i++) { inv.setItem(i, border); inv.setItem(45 + i, border); }
        for (int i = 1; i < 5; i++) { inv.setItem(i * 9, border); inv.setItem(i * 9 + 8, border); }

        // ─── Troll-Info ───────────────────────────────────────────────────────
        inv.setItem(4, new ItemBuilder(troll.getIcon())
                .name("§6§l" + troll.getName())
                .lore("§7" + troll.getDescription(),
                      "§8━━━━━━━━━━━━━━━━",
                      "§7Category: " + troll.getCategory().getDisplayName(),
                      "§7Cooldown: §e" + troll.getDefaultCooldownSeconds() + "s",
                      "§8━━━━━━━━━━━━━━━━",
                      "§7Target: §f" + session.getTargetModeName())
                .glow()
                .build());

        // ─── Dauer-Konfiguration ──────────────────────────────────────────────
        // Divider
        ItemStack div = ItemBuilder.border(Material.YELLOW_STAINED_GLASS_PANE);
        // The yellow divider covers 10 to 16 and leaves the side panes at 9 and 17.
        for (int i = 10; i <= 16; i++) inv.setItem(i, div);

        inv.setItem(18, new ItemBuilder(Material.CLOCK)
                .name("§e⏱ Duration")
                .lore("§7Choose how long the troll lasts")
                .build());

        // DURATION_OPTS[i] is drawn in DURATION_SLOTS[i], so the two arrays must stay in the same
        // order and length. For example, slot 22 is 60 seconds and slot 24 is 0, shown as
        // One-time.
        for (int i = 0; i < DURATION_SLOTS.length; i++) {
            int dur = DURATION_OPTS[i];
            // If the session's duration is not one of the options, no button is marked as
            // selected.
            boolean selected = session.getDurationSeconds() == dur;
            String label = dur == 0 ? "§fOne-time" : "§f" + dur + "s";
            Material mat = selected ? Material.LIME_DYE : Material.GRAY_DYE;
            
            inv.setItem(DURATION_SLOTS[i], new ItemBuilder(mat)
                    .name((selected ? "§a§l✔ " : "§7") + label)
                    .lore(selected ? "§a§lSelected" : "§eClick §7to select")
                    .build());
        }

        // ─── Stärke-Konfiguration ─────────────────────────────────────────────
        ItemStack levelDivider = ItemBuilder.border(Material.ORANGE_STAINED_GLASS_PANE);
        // Slot 27 is then replaced by the bottle and slots 28 to 32 by the level buttons, so the
        // orange panes remain only at 33 and 34.
        for (int i = 27; i <= 34; i++) inv.setItem(i, levelDivider);

        inv.setItem(27, new ItemBuilder(Material.EXPERIENCE_BOTTLE)
                .name("§6⚡ Strength (1-5)")
                .lore("§7Choose the intensity of the troll")
                .build());

        // Slot LEVEL_SLOTS[i] stands for level i + 1.
        for (int i = 0; i < LEVEL_SLOTS.length; i++) {
            int lvl = i + 1;
            boolean selected = session.getLevel() == lvl;
            Material mat = getLevelMaterial(lvl, selected);
            // Level 3 gives three filled and two empty stars.
            String stars = "★".repeat(lvl) + "☆".repeat(5 - lvl);
            
            inv.setItem(LEVEL_SLOTS[i], new ItemBuilder(mat)
                    .name((selected ? "§a§l✔ §6" : "§e") + "Level " + lvl + " §7[" + stars + "§7]")
                    .lore("§7Strength: §e" + getLevelDesc(lvl),
                          selected ? "§a§lSelected" : "§eClick §7to select")
                    .build());
        }

        // ─── Execute Button ───────────────────────────────────────────────────
        inv.setItem(38, new ItemBuilder(Material.GREEN_CONCRETE)
                .name("§a§l▶ EXECUTE TROLL!")
                .lore("§7Troll: §f" + troll.getName(),
                      "§7Target: §f" + session.getTargetModeName(),
                      "§7Level: §e" + session.getLevel() + " / 5",
                      "§7Duration: §e" + (session.getDurationSeconds() == 0 ? "One-time" : session.getDurationSeconds() + "s"),
                      "§8━━━━━━━━━━━━━━━━",
                      "§a§lClick §7to launch!")
                .glow()
                .build());

        // ─── Level +/- Buttons ───────────────────────────────────────────────
        inv.setItem(40, new ItemBuilder(Material.YELLOW_CONCRETE)
                .name("§e§l↑ Increase Level")
                .lore("§7Increases level by 1")
                .build());

        inv.setItem(42, new ItemBuilder(Material.YELLOW_CONCRETE)
                .name("§e§l↓ Decrease Level")
                .lore("§7Decreases level by 1")
                .build());

        // ─── Navigation ───────────────────────────────────────────────────────
        inv.setItem(49, new ItemBuilder(Material.ARROW).name("§7◀ Back").lore("§7Return to category").build());
        inv.setItem(45, new ItemBuilder(Material.RED_CONCRETE).name("§c§l✗ Cancel").lore("§7Close the menu").build());
    }

    /**
     * Unselected levels are always gray. Selected levels go from green at 1 to red at 5.
     */
    private static Material getLevelMaterial(int level, boolean selected) {
        if (!selected) return Material.GRAY_DYE;
        return switch (level) {
            case 1 -> Material.GREEN_DYE;
            case 2 -> Material.LIME_DYE;
            case 3 -> Material.YELLOW_DYE;
            case 4 -> Material.ORANGE_DYE;
            case 5 -> Material.RED_DYE;
            default -> Material.GRAY_DYE;
        };
    }

    private static String getLevelDesc(int level) {
        return switch (level) {
            case 1 -> "Very Weak";
            case 2 -> "Weak";
            case 3 -> "Normal";
            case 4 -> "Strong";
            case 5 -> "§c§lMEGA";
            default -> "Unknown";
        };
    }

    public static void handleClick(TrollMasterPlugin plugin, Player player, int slot) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(player);
        TrollAction troll = session.getSelectedTroll();
        // Without a selected troll there is nothing to configure or run, so any click closes the
        // menu.
        if (troll == null) { player.closeInventory(); return; }

        // Dauer
        for (int i = 0; i < DURATION_SLOTS.length; i++) {
            // The clicked duration slot maps to its option through the shared index. Reopening
            // redraws the selection marks.
            if (slot == DURATION_SLOTS[i]) {
                session.setDurationSeconds(DURATION_OPTS[i]);
                open(plugin, player);
                return;
            }
        }
        // Stärke
        for (int i = 0; i < LEVEL_SLOTS.length; i++) {
            // The slot index i maps to level i + 1. For example, slot 30 sets level 3.
            if (slot == LEVEL_SLOTS[i]) {
                session.setLevel(i + 1);
                open(plugin, player);
                return;
            }
        }

        // These slots are checked only after the duration and level loops found no match. Other
        // slots, such as borders, fall through with no effect.
        switch (slot) {
            case 38 -> executeTroll(plugin, player, session, troll);
            // The buttons change the stored level by one and reopen the menu, so the stars and the
            // execute lore show the new value.
            case 40 -> { session.setLevel(session.getLevel() + 1); open(plugin, player); }
            case 42 -> { session.setLevel(session.getLevel() - 1); open(plugin, player); }
            case 45 -> player.closeInventory();
            // Back returns to the selected troll's category view, not to the player selector. A
            // troll picked by the random button was not reached through a category.
            case 49 -> { session.setCurrentCategory(troll.getCategory()); CategoryGui.open(plugin, player); }
        }
    }

    /**
     * Führt den Troll aus, setzt den Cooldown und zeichnet die Stats auf.
     */
    private static void executeTroll(TrollMasterPlugin plugin, Player player, TrollSession session, TrollAction troll) {
        // Cooldown-Check
        if (plugin.getCooldownManager().isOnCooldown(player, troll.getId())) {
            // The menu stays open, so the player can wait and click execute again.
            long left = plugin.getCooldownManager().getRemainingSeconds(player, troll.getId());
            player.sendMessage("§c[TrollMaster] §7Cooldown active! §e" + left + "s §7remaining.");
            return;
        }

        // Which players are returned depends on the session's target mode.
        List<Player> targets = session.resolveTargets(player);
        if (targets.isEmpty()) {
            player.sendMessage("§c[TrollMaster] §7No valid targets found!");
            return;
        }

        // The menu closes only after both checks have passed.
        player.closeInventory();

        // Troll ausführen
        troll.execute(player, targets, session.getLevel(), session.getDurationSeconds());

        // Cooldown setzen
        plugin.getCooldownManager().setCooldown(player, troll.getId(), troll.getDefaultCooldownSeconds());

        // Stats aufzeichnen
        plugin.getStatsManager().recordTroll(player, targets, troll.getId());

        // Sound & Feedback
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.5f);
        // The reported count is the number of resolved targets, not the number of players online.
        player.sendMessage("§8[§6TrollMaster§8] §a✔ Troll §f" + troll.getName() + " §aexecuted on §f" + targets.size() + " §aplayer(s)!");
    }
}
