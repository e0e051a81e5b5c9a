/*
 * Draws a fresh 54-slot statistics screen from StatsManager on every open. It shows the top
 * trollers, the most trolled players and the most used trolls, up to five of each, in ranked rows
 * split by colored dividers. It keeps no session state. handleClick acts only on the back arrow,
 * which opens the troll menu.
 */
package de.calrino.trollmaster.gui;

import de.calrino.trollmaster.TrollAction;
import de.calrino.trollmaster.TrollMasterPlugin;
import de.calrino.trollmaster.manager.StatsManager;
import de.calrino.trollmaster.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Statistik-GUI: Zeigt Top 5 Troller, Top 5 meistgetrollte Spieler,
 * und die 5 meistgenutzten Trolle an.
 */
public class StatsGui {

    public static void open(TrollMasterPlugin plugin, Player viewer) {
        Inventory inv = Bukkit.createInventory(null, 54, GuiManager.TITLE_STATS);

        buildInventory(inv, plugin);
        viewer.openInventory(inv);
    }

    private static void buildInventory(Inventory inv, TrollMasterPlugin plugin) {
        inv.clear();
        StatsManager stats = plugin.getStatsManager();

        // Ränder
        ItemStack border = ItemBuilder.border();
        // This fills the top and bottom rows. The next line fills the left and right columns of
        // rows 1 to 4, slots 9, 17, 18, 26, 27, 35, 36 and 44.
        for (int i = 0; i < 9; i++) { inv.setItem(i, border); inv.setItem(45 + i, border); }
        for (int i = 1; i < 5; i++) { inv.setItem(i * 9, border); inv.setItem(i * 9 + 8, border); }

        // Titel
        inv.setItem(4, new ItemBuilder(Material.NETHER_STAR)
                .name("§6§l📊 TrollMaster Statistics")
                .lore("§7Total trolls executed: §e" + stats.getTotalTrolls(),
                      "§7Players online: §e" + Bukkit.getOnlinePlayers().size())
                .glow()
                .build());

        // ─── Top 5 Troller ────────────────────────────────────────────────────
        inv.setItem(10, new ItemBuilder(Material.GOLD_BLOCK)
                .name("§6§l👑 Top Trollers")
                .lore("§7The most active trollers")
                .build());

        // The entries are used in the order returned, so list index i becomes rank i + 1.
        List<Map.Entry<UUID, Integer>> topTrollers = stats.getTopTrollers(5);
        int[] trollerSlots = {11, 12, 13, 14, 15};

        // The min bound handles a list with fewer than five entries and never writes past the five
        // slots.
        for (int i = 0; i < Math.min(topTrollers.size(), trollerSlots.length); i++) {
            Map.Entry<UUID, Integer> entry = topTrollers.get(i);
            // A lookup by UUID also covers players who are offline. The name can be null for a
            // player the server has no record of, so the code falls back to Unknown.
            OfflinePlayer op = Bukkit.getOfflinePlayer(entry.getKey());
            String name = op.getName() != null ? op.getName() : "Unknown";
            // Ranks 0 to 2 get medal icons. Ranks 3 and 4 get a plain number.
            String medal = getMedal(i);

            inv.setItem(trollerSlots[i], buildPlayerStatHead(op,
                    medal + " §f" + name,
                    "§7Trolls sent: §e" + entry.getValue(),
                    "§7Rank: §f#" + (i + 1)));
        }

        // Trennlinie
        ItemStack div = ItemBuilder.border(Material.ORANGE_STAINED_GLASS_PANE);
        // The divider covers 19 to 25 only, so the side border panes at 18 and 26 remain.
        for (int i = 19; i <= 25; i++) inv.setItem(i, div);

        // ─── Top 5 Meistgetrollte ─────────────────────────────────────────────
        inv.setItem(28, new ItemBuilder(Material.DIAMOND)
                .name("§b§l😂 Most Trolled")
                .lore("§7Who has suffered the most?")
                .build());

        List<Map.Entry<UUID, Integer>> mostTrolled = stats.getMostTrolled(5);
        int[] victimSlots = {29, 30, 31, 32, 33};

        for (int i = 0; i < Math.min(mostTrolled.size(), victimSlots.length); i++) {
            Map.Entry<UUID, Integer> entry = mostTrolled.get(i);
            OfflinePlayer op = Bukkit.getOfflinePlayer(entry.getKey());
            String name = op.getName() != null ? op.getName() : "Unknown";

            inv.setItem(victimSlots[i], buildPlayerStatHead(op,
                    "§c§l💀 §f" + name,
                    "§7Times trolled: §e" + entry.getValue(),
                    "§7Rank: §c#" + (i + 1)));
        }

        // Trennlinie
        ItemStack div2 = ItemBuilder.border(Material.CYAN_STAINED_GLASS_PANE);
        // This row covers 36 to 44 and replaces the side border panes at 36 and 44. The book set
        // next then takes slot 36.
        for (int i = 36; i <= 44; i++) inv.setItem(i, div2);

        // ─── Top 5 Meistgenutzte Trolle ───────────────────────────────────────
        inv.setItem(36, new ItemBuilder(Material.BOOK)
                .name("§d§l📋 Most Used Trolls")
                .lore("§7Which trolls are the most popular?")
                .build());

        List<Map.Entry<String, Integer>> topTrolls = stats.getTopTrolls(5);
        int[] usageSlots = {37, 38, 39, 40, 41};

        for (int i = 0; i < Math.min(topTrolls.size(), usageSlots.length); i++) {
            Map.Entry<String, Integer> entry = topTrolls.get(i);
            // Stats keys are troll ids. An id with no registered troll is skipped and its slot
            // stays empty, while the other entries keep their i + 1 rank numbers.
            TrollAction action = plugin.getTrollManager().getTroll(entry.getKey());
            if (action == null) continue;

            inv.setItem(usageSlots[i], new ItemBuilder(action.getIcon())
                    .name("§f§l#" + (i + 1) + " " + action.getName())
                    .lore("§7Used: §e" + entry.getValue() + "x",
                          "§7Category: " + action.getCategory().getDisplayName())
                    .build());
        }

        // Zurück
        inv.setItem(49, new ItemBuilder(Material.ARROW)
                .name("§7◀ Back")
                .lore("§7Return to Troll Menu")
                .build());
    }

    /**
     * Builds a head with its owner set from the player. The lore starts with a divider line,
     * followed by the given lines in order.
     */
    private static ItemStack buildPlayerStatHead(OfflinePlayer player, String name, String... lore) {
        ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwningPlayer(player);
        meta.setDisplayName("§f" + name);
        List<String> loreList = new ArrayList<>();
        loreList.add("§8━━━━━━━━━━━━━━━━");
        for (String line : lore) loreList.add(line);
        meta.setLore(loreList);
        skull.setItemMeta(meta);
        return skull;
    }

    /**
     * For example, rank 0 gives a gold medal and rank 3 gives #4.
     */
    private static String getMedal(int rank) {
        return switch (rank) {
            case 0 -> "§6🥇";
            case 1 -> "§7🥈";
            case 2 -> "§c🥉";
            default -> "§8#" + (rank + 1);
        };
    }

    public static void handleClick(TrollMasterPlugin plugin, Player player, int slot) {
        // Every slot other than the back arrow is ignored.
        if (slot == 49) TrollMenuGui.open(plugin, player);
    }
}
