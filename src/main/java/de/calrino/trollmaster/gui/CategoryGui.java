/*
 * Renders the 54-slot inventory that lists the trolls of the session's current category, 28 per
 * page, and interprets clicks on it. open reads the category and page from the player's
 * TrollSession. buildInventory fills in the border, header, troll items and navigation.
 * handleClick maps a raw slot back to either navigation or a troll; for a troll it stores the
 * choice in the session and opens TrollConfigGui. Both methods compute the same slot grid and page
 * count, so a layout change has to be made in both.
 */
package de.calrino.trollmaster.gui;

import de.calrino.trollmaster.TrollAction;
import de.calrino.trollmaster.TrollCategory;
import de.calrino.trollmaster.TrollMasterPlugin;
import de.calrino.trollmaster.TrollSession;
import de.calrino.trollmaster.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Shows all trolls in a chosen category.
 *
 * Layout (54 slots):
 * Row 0:  border
 * Row 1:  border [slot 10-16] trolls...
 * ...
 * Row 5:  border
 * Slot 45: Previous page arrow
 * Slot 47: Page info
 * Slot 49: Back to Troll Menu (arrow)
 * Slot 53: Next page arrow
 */
public class CategoryGui {

    /**
     * Must equal the number of slots the loops produce, rows 1–4 times columns 1–7.
     */
    private static final int PAGE_SIZE = 28; // 4 rows × 7 cols

    public static void open(TrollMasterPlugin plugin, Player player) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(player);
        // The session's current category must be set before open is called, because the title
        // dereferences it.
        TrollCategory cat = session.getCurrentCategory();

        // The title begins with TITLE_CATEGORY plus a suffix that varies by category, which is why
        // GuiManager matches it with startsWith.
        String title = GuiManager.TITLE_CATEGORY + " §8| " + cat.getColor() + cat.getEmoji() + " " + cat.getRawName();
        Inventory inv = Bukkit.createInventory(null, 54, title);
        buildInventory(inv, session, plugin, player);
        player.openInventory(inv);
    }

    private static void buildInventory(Inventory inv, TrollSession session, TrollMasterPlugin plugin, Player viewer) {
        inv.clear();
        TrollCategory cat = session.getCurrentCategory();
        List<TrollAction> trolls = plugin.getTrollManager().getByCategory(cat);

        int page = session.getCategoryPage();
        // At least 1, so an empty category shows page 1/1. For example, 29 trolls give ceil(29/28)
        // = 2 pages.
        int maxPages = Math.max(1, (int) Math.ceil(trolls.size() / (double) PAGE_SIZE));

        // Border
        ItemStack border = ItemBuilder.border();
        ItemStack gray = ItemBuilder.border(Material.GRAY_STAINED_GLASS_PANE);
        // Fills the top row with border panes; slot 4 is then overwritten by the header.
        for (int i = 0; i < 9; i++) inv.setItem(i, border);

        // Header Item
        inv.setItem(4, new ItemBuilder(cat.getIcon())
                .name(cat.getDisplayName())
                .lore("§7" + cat.getDescription(),
                      "§8━━━━━━━━━━━━━━━━",
                      "§7Trolls in this category: §e" + trolls.size(),
                      "§7Target: §f" + session.getTargetModeName())
                .glow()
                .build());

        // Bottom Border
        for (int i = 45; i < 54; i++) inv.setItem(i, border);

        // Troll slots (content area)
        int[] trollSlots = new int[PAGE_SIZE];
        // Each slot is row*9+col, so index 0 is slot 10, index 7 wraps to slot 19 and index 27 is
        // slot 43, leaving columns 0 and 8 for the side borders.
        int idx = 0;
        for (int row = 1; row <= 4; row++)
            for (int col = 1; col <= 7; col++)
                trollSlots[idx++] = row * 9 + col;

        // On page 1, start is 28 and end is min(56, size). Grid slots beyond end receive the gray
        // filler pane.
        int start = page * PAGE_SIZE;
        int end   = Math.min(start + PAGE_SIZE, trolls.size());

        for (int i = 0; i < trollSlots.length; i++) {
            int slot = trollSlots[i];
            int trollIndex = start + i;
            if (trollIndex < end) {
                TrollAction troll = trolls.get(trollIndex);
                inv.setItem(slot, buildTrollItem(troll, plugin, viewer));
            } else {
                inv.setItem(slot, gray);
            }
        }

        // Side borders
        for (int row = 1; row <= 4; row++) {
            inv.setItem(row * 9,     border);
            inv.setItem(row * 9 + 8, border);
        }

        // Navigation
        if (page > 0)
            inv.setItem(45, ItemBuilder.of(Material.ARROW, "§e◀ Previous", "§7Page " + page));

        // Back to the troll menu; slot 49 is handled before the troll grid in handleClick.
        inv.setItem(49, new ItemBuilder(Material.ARROW)
                .name("§7◀ Main Menu")
                .lore("§7Back to Troll Menu")
                .build());

        // The next arrow appears only when a later page exists. Page labels are one-based, so on
        // page index 0 the next arrow reads "Page 2".
        if (page < maxPages - 1)
            inv.setItem(53, ItemBuilder.of(Material.ARROW, "§eNext ▶", "§7Page " + (page + 2)));

        // Overwrites the border pane in slot 47. end minus start is the number of trolls shown on
        // this page.
        inv.setItem(47, new ItemBuilder(Material.PAPER)
                .name("§fPage §e" + (page + 1) + "§f/§e" + maxPages)
                .lore("§7Showing §e" + (end - start) + "§7 of §e" + trolls.size() + " §7trolls")
                .build());
    }

    private static ItemStack buildTrollItem(TrollAction troll, TrollMasterPlugin plugin, Player viewer) {
        // The cooldown is checked per viewer and troll id. A positive value marks the item as
        // unavailable.
        long cooldownLeft = plugin.getCooldownManager().getRemainingSeconds(viewer, troll.getId());
        boolean onCooldown = cooldownLeft > 0;

        List<String> lore = new ArrayList<>();
        lore.add("§8━━━━━━━━━━━━━━━━");
        lore.add("§7" + troll.getDescription());
        lore.add("§8━━━━━━━━━━━━━━━━");
        lore.add("§7Category: " + troll.getCategory().getDisplayName());
        lore.add("§7Cooldown: §e" + troll.getDefaultCooldownSeconds() + "s");

        if (onCooldown) {
            lore.add("§8━━━━━━━━━━━━━━━━");
            lore.add("§c⏳ Cooldown: §f" + cooldownLeft + "s remaining");
            lore.add("§c§lNOT AVAILABLE");
        } else {
            lore.add("§8━━━━━━━━━━━━━━━━");
            lore.add("§eClick §7to configure & execute");
        }

        // While on cooldown, the icon becomes a red pane with a struck-through name (§m) and gets
        // no glow.
        ItemBuilder b = new ItemBuilder(onCooldown ? Material.RED_STAINED_GLASS_PANE : troll.getIcon())
                .name((onCooldown ? "§c§m" : "§f§l") + troll.getName())
                .lore(lore);

        if (!onCooldown) b.glow();
        return b.build();
    }

    /**
     * slot is the raw slot, and GuiManager forwards only clicks in the top inventory, so it ranges
     * from 0 to 53.
     */
    public static void handleClick(TrollMasterPlugin plugin, Player player, int slot) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(player);
        TrollCategory cat = session.getCurrentCategory();
        List<TrollAction> trolls = plugin.getTrollManager().getByCategory(cat);
        int page = session.getCategoryPage();

        // Navigation
        if (slot == 45 && page > 0) {
            // Matches the render rule that the previous arrow exists only when page > 0. On the
            // first page, a click on slot 45 falls through and does nothing.
            session.setCategoryPage(page - 1);
            open(plugin, player);
            return;
        }
        if (slot == 49) {
            TrollMenuGui.open(plugin, player);
            return;
        }
        if (slot == 53) {
            // Uses the same formula as buildInventory, so the next arrow only acts when it is
            // drawn.
            int maxPages = Math.max(1, (int) Math.ceil(trolls.size() / (double) PAGE_SIZE));
            if (page < maxPages - 1) {
                session.setCategoryPage(page + 1);
                open(plugin, player);
            }
            return;
        }

        // Troll slots → check if clicked on a valid slot
        int[] trollSlots = new int[PAGE_SIZE];
        int idx = 0;
        for (int row = 1; row <= 4; row++)
            for (int col = 1; col <= 7; col++)
                trollSlots[idx++] = row * 9 + col;

        // A linear search maps the slot to grid index 0..27. Border and navigation slots stay at
        // -1 and are ignored.
        int slotIndex = -1;
        for (int i = 0; i < trollSlots.length; i++) {
            if (trollSlots[i] == slot) {
                slotIndex = i;
                break;
            }
        }

        if (slotIndex >= 0) {
            // For example, on page 1 slot 20 is grid index 8 (row 2, column 2), which gives troll
            // index 28 + 8 = 36.
            int trollIndex = page * PAGE_SIZE + slotIndex;
            // Gray filler slots past the end of the list are ignored.
            if (trollIndex < trolls.size()) {
                TrollAction troll = trolls.get(trollIndex);

                // Check cooldown
                if (plugin.getCooldownManager().isOnCooldown(player, troll.getId())) {
                    // The cooldown is rechecked at click time, because the item may have been
                    // drawn before the cooldown started.
                    long left = plugin.getCooldownManager().getRemainingSeconds(player, troll.getId());
                    player.sendMessage("§c[TrollMaster] §7Cooldown for §f" + troll.getName() + "§7: §e" + left + "s remaining");
                    return;
                }

                // The selection travels in the session, which TrollConfigGui opens with next.
                session.setSelectedTroll(troll);
                TrollConfigGui.open(plugin, player);
            }
        }
    }
}
