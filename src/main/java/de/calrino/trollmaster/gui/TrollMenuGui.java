/*
 * Builds and drives a six-row chest menu where a player picks a troll category, a targeting mode,
 * a random troll, statistics or the auto-troll toggle. open fetches the player's session from the
 * GUI manager, fills a fresh inventory from that session and the troll manager's state, then shows
 * it. handleClick maps a clicked slot back onto that same layout, so slot numbers in
 * buildInventory and handleClick must be changed together. Mode and toggle buttons change state
 * and reopen this menu so highlights refresh; the other buttons hand off to the selector,
 * category, config or stats menus.
 */
package de.calrino.trollmaster.gui;

import de.calrino.trollmaster.TrollAction;
import de.calrino.trollmaster.TrollCategory;
import de.calrino.trollmaster.TrollMasterPlugin;
import de.calrino.trollmaster.TrollSession;
import de.calrino.trollmaster.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TrollMenuGui {

    public static void open(TrollMasterPlugin plugin, Player player) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(player);
        // The size of 54 gives six rows of nine slots, which the border loops and the back button
        // at slot 49 rely on.
        Inventory inv = Bukkit.createInventory(null, 54, GuiManager.TITLE_TROLL_MENU);

        buildInventory(inv, session, plugin, player);
        player.openInventory(inv);
    }

    private static void buildInventory(Inventory inv, TrollSession session,
                                       TrollMasterPlugin plugin, Player viewer) {
        inv.clear();
        ItemStack border = ItemBuilder.border();
        // Fills the top row (slots 0–8) and the bottom row (45–53, since 45 + 8 = 53).
        for (int i = 0; i < 9; i++) { inv.setItem(i, border); inv.setItem(45 + i, border); }
        // Fills the left and right columns at i*9 and i*9+8; for example, row 2 gives slots 18 and
        // 26. Corner slots are set twice with the same item.
        for (int i = 0; i < 6; i++) { inv.setItem(i*9, border); inv.setItem(i*9+8, border); }

        // Info header
        inv.setItem(4, buildTargetInfo(session));

        // Category buttons row 1
        inv.setItem(10, buildCategoryItem(TrollCategory.HARD, plugin, session));
        inv.setItem(11, buildCategoryItem(TrollCategory.FUN, plugin, session));
        inv.setItem(12, buildCategoryItem(TrollCategory.MIND, plugin, session));
        inv.setItem(13, buildCategoryItem(TrollCategory.WORLD, plugin, session));
        inv.setItem(14, buildCategoryItem(TrollCategory.COMBO, plugin, session));

        // Target mode buttons
        inv.setItem(19, buildTargetModeBtn(TrollSession.TargetMode.SINGLE, Material.PLAYER_HEAD, session));
        inv.setItem(20, buildTargetModeBtn(TrollSession.TargetMode.ALL, Material.BEACON, session));
        inv.setItem(21, buildTargetModeBtn(TrollSession.TargetMode.RANDOM, Material.ENDER_PEARL, session));
        inv.setItem(22, buildTargetModeBtn(TrollSession.TargetMode.RADIUS, Material.COMPASS, session));

        // Random troll button
        inv.setItem(28, new ItemBuilder(Material.ENDER_EYE)
            .name("§d§l\ud83c\udfb2 RANDOM TROLL")
            .lore("§7Random troll on a random target!",
                  "§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501",
                  "§eClick §7to execute")
            .glow().build());

        // Stats button
        inv.setItem(30, new ItemBuilder(Material.WRITABLE_BOOK)
            .name("§a§l\ud83d\udcca Statistics")
            .lore("§7View troll statistics",
                  "§7• Troll rankings",
                  "§7• Most used trolls")
            .build());

        // Auto-troll toggle
        boolean autoEnabled = plugin.getTrollManager().isAutoTrollEnabled();
        // Material, name colour, action word and glow all come from this one read of
        // isAutoTrollEnabled, so the button shows the state at build time only; handleClick
        // reopens the menu after toggling to refresh it.
        inv.setItem(32, new ItemBuilder(autoEnabled ? Material.LIME_DYE : Material.GRAY_DYE)
            .name((autoEnabled ? "§a" : "§c") + "§l⚙ Auto-Troll: " + (autoEnabled ? "ON" : "OFF"))
            .lore("§7Automatically trolls random",
                  "§7players at regular intervals.",
                  "§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501",
                  "§eClick §7to " + (autoEnabled ? "disable" : "enable"))
            .glow(autoEnabled).build());

        // Back button
        inv.setItem(49, new ItemBuilder(Material.ARROW)
            .name("§7◀ Back").lore("§7Return to player selector").build());
    }

    /**
     * Header item for slot 4, showing the session's current mode name and description. handleClick
     * has no case for slot 4, so clicking it does nothing.
     */
    private static ItemStack buildTargetInfo(TrollSession session) {
        return new ItemBuilder(Material.NAME_TAG)
            .name("§6Target: §f" + session.getTargetModeName())
            .lore("§7Targeting mode: §e" + session.getTargetMode().getDisplayName(),
                  session.getTargetMode().getDescription(),
                  "§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501",
                  "§7Click a mode below",
                  "§7to change the target.")
            .build();
    }

    /**
     * The troll count is the size of the troll manager's list for this category, read again on
     * every build.
     */
    private static ItemStack buildCategoryItem(TrollCategory cat,
                                                TrollMasterPlugin plugin,
                                                TrollSession session) {
        int count = plugin.getTrollManager().getByCategory(cat).size();
        return new ItemBuilder(cat.getIcon())
            .name(cat.getDisplayName())
            .lore("§7" + cat.getDescription(),
                  "§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501",
                  "§7Trolls: §e" + count,
                  "",
                  "§eClick §7to open")
            .build();
    }

    private static ItemStack buildTargetModeBtn(TrollSession.TargetMode mode, Material mat, TrollSession session) {
        // The session holds a single mode, so at most one of the four mode buttons shows as
        // selected and glows.
        boolean selected = session.getTargetMode() == mode;
        String prefix = selected ? "§a§l✔ " : "§7";
        ItemBuilder builder = new ItemBuilder(mat)
            .name(prefix + mode.getDisplayName())
            .lore(mode.getDescription(), "",
                  selected ? "§a§l● Selected" : "§eClick §7to select");
        if (selected) builder.glow();
        return builder.build();
    }

    /**
     * The session is fetched or created first, so the mode cases below always have one to write
     * to. Slots with no case, such as the border, the header and empty cells, fall through the
     * switch and change nothing.
     */
    public static void handleClick(TrollMasterPlugin plugin, Player player, int slot) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(player);

        switch (slot) {
            case 10 -> openCategory(plugin, player, TrollCategory.HARD);
            case 11 -> openCategory(plugin, player, TrollCategory.FUN);
            case 12 -> openCategory(plugin, player, TrollCategory.MIND);
            case 13 -> openCategory(plugin, player, TrollCategory.WORLD);
            case 14 -> openCategory(plugin, player, TrollCategory.COMBO);

            // SINGLE needs a chosen player, so this case opens the player selector instead of
            // reopening this menu.
            case 19 -> { // Single Player
                session.setTargetMode(TrollSession.TargetMode.SINGLE);
                PlayerSelectorGui.open(plugin, player);
            }
            // Reopening rebuilds the inventory so the header and the selected button reflect the
            // new mode.
            case 20 -> { // All Players
                session.setTargetMode(TrollSession.TargetMode.ALL);
                open(plugin, player);
            }
            case 21 -> { // Random
                session.setTargetMode(TrollSession.TargetMode.RANDOM);
                open(plugin, player);
            }
            case 22 -> { // Radius
                session.setTargetMode(TrollSession.TargetMode.RADIUS);
                open(plugin, player);
            }
            case 28 -> { // Random troll
                TrollAction random = plugin.getTrollManager().getRandom();
                session.setSelectedTroll(random);
                // A random troll in SINGLE mode with no chosen target falls back to RANDOM
                // targeting before the config menu opens. A target that was already chosen is
                // kept.
                if (session.getTargetMode() == TrollSession.TargetMode.SINGLE && session.getTargetUUID() == null) {
                    session.setTargetMode(TrollSession.TargetMode.RANDOM);
                }
                TrollConfigGui.open(plugin, player);
            }
            case 30 -> StatsGui.open(plugin, player); // Stats
            case 32 -> { // Auto-troll toggle
                // The permission check runs before the toggle. Without troll.admin, auto-troll
                // state is unchanged and the menu is not reopened.
                if (!player.hasPermission("troll.admin")) {
                    player.sendMessage("§c[TrollMaster] §7You need troll.admin for this feature!");
                    return;
                }
                if (plugin.getTrollManager().isAutoTrollEnabled()) {
                    plugin.getTrollManager().stopAutoTroll();
                    player.sendMessage("§8[§6TrollMaster§8] §cAuto-Troll disabled.");
                } else {
                    // The interval is read from config each time auto-troll is enabled, with 120
                    // seconds as the default when the key is missing.
                    int interval = plugin.getConfig().getInt("auto-troll.interval-seconds", 120);
                    plugin.getTrollManager().startAutoTroll(interval);
                    player.sendMessage("§8[§6TrollMaster§8] §aAuto-Troll enabled! Every " + interval + "s.");
                }
                // Reopening refreshes the toggle button to match the new state.
                open(plugin, player);
            }
            case 49 -> PlayerSelectorGui.open(plugin, player);
        }
    }

    /**
     * Stores the category and resets the page to 0 on the shared session, so CategoryGui, which
     * reads the same session, always starts on the first page of a newly picked category.
     */
    private static void openCategory(TrollMasterPlugin plugin, Player player, TrollCategory category) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(player);
        session.setCurrentCategory(category);
        session.setCategoryPage(0);
        CategoryGui.open(plugin, player);
    }
}
