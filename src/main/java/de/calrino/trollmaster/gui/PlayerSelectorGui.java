/*
 * Builds a 54-slot chest menu that shows every online player except the viewer as a skin head, 36
 * per page, with paging and target-mode controls in the bottom rows. It also turns clicks in that
 * menu into session changes. open gets the viewer's TrollSession and draws the page stored there.
 * handleClick reads the same stored page and either changes it and redraws this menu, or sets a
 * target mode and opens TrollMenuGui. The page index lives in the session, so it survives
 * reopening. Both methods rebuild the live player list on every call.
 */
package de.calrino.trollmaster.gui;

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
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Spieler-Auswahl GUI
 * Zeigt alle online Spieler als Köpfe mit Pagination an.
 * Unterstützt auch Modi: ALL (alle Spieler), RANDOM.
 */
public class PlayerSelectorGui {

    /**
     * Heads fill slots 0 to 35, the top four rows. Slots 36 to 53 form the two bottom rows for
     * border and controls, and SIZE is 6 * 9 = 54.
     */
    private static final int PAGE_SIZE = 36;
    private static final int ROWS = 6;
    private static final int SIZE = ROWS * 9;

    public static void open(TrollMasterPlugin plugin, Player viewer) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(viewer);

        Inventory inv = Bukkit.createInventory(null, SIZE, GuiManager.TITLE_PLAYER_SELECTOR);

        buildInventory(inv, session, viewer);
        viewer.openInventory(inv);
    }

    private static void buildInventory(Inventory inv, TrollSession session, Player viewer) {
        inv.clear();

        // Border-Zeilen unten
        ItemStack border = ItemBuilder.border();
        // The border goes in first across 36 to 53. The arrows, paper, compass, beacon and pearl
        // set later replace the panes in their slots.
        for (int i = PAGE_SIZE; i < SIZE; i++) inv.setItem(i, border);

        // Spieler-Köpfe
        List<Player> online = new ArrayList<>(Bukkit.getOnlinePlayers());
        // Matching on UUID drops the viewer from the list, so the viewer never appears as their
        // own target.
        online.removeIf(p -> p.getUniqueId().equals(viewer.getUniqueId())); // Selbst ausschließen

        int page = session.getPlayerSelectorPage();
        // The page count rounds up, with a minimum of one. With 37 other players, ceil(37 / 36) is
        // 2 pages. With no other players it is still 1, so the label reads Page 1/1.
        int maxPages = Math.max(1, (int) Math.ceil(online.size() / (double) PAGE_SIZE));
        // For page 1 with 37 players, start is 36 and end is 37, which draws one head. If the
        // stored page is beyond the list because players left, end falls below start and no heads
        // are drawn.
        int start = page * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, online.size());

        for (int i = start; i < end; i++) {
            Player target = online.get(i);
            // The slot is relative to the page, so the first head of every page lands in slot 0.
            int slot = i - start;
            inv.setItem(slot, buildPlayerHead(target));
        }

        // Pagination-Buttons
        if (page > 0) {
            // The 0-based page index equals the 1-based number of the previous page. On page index
            // 2, for example, the arrow reads Page 2.
            inv.setItem(36, ItemBuilder.of(Material.ARROW, "§e◀ Page " + page, "§7Click for previous page"));
        }

        // Seiten-Info
        inv.setItem(40, new ItemBuilder(Material.PAPER)
                .name("§fPage §e" + (page + 1) + "§f/§e" + maxPages)
                .lore("§7" + online.size() + " players online")
                .build());

        // The next arrow appears only while another page exists. page + 2 is the next page's
        // 1-based number.
        if (page < maxPages - 1) {
            inv.setItem(44, ItemBuilder.of(Material.ARROW, "§ePage " + (page + 2) + " ▶", "§7Click for next page"));
        }

        // Modus-Optionen
        inv.setItem(39, ItemBuilder.of(Material.COMPASS,
                "§6TrollMaster §8| §7Select Player",
                "§7Choose your troll target!",
                "§8━━━━━━━━━━━━━━━━",
                "§7Online: §e" + online.size() + " players",
                "§7Mode: §6Single Player"));

        inv.setItem(41, new ItemBuilder(Material.BEACON)
                .name("§c⚠ All Players")
                .lore("§7Trolls ALL online players!", "§c§lWarning!")
                .glow()
                .build());

        inv.setItem(43, new ItemBuilder(Material.ENDER_PEARL)
                .name("§d🎲 Random Player")
                .lore("§7Picks a random player")
                .build());
    }

    private static ItemStack buildPlayerHead(Player player) {
        // Spielerkopf mit dem Skin des Spielers
        ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
        // The cast holds because the meta of a PLAYER_HEAD stack is a SkullMeta.
        SkullMeta meta = (SkullMeta) skull.getItemMeta();

        // Setting the owner gives the head that player's skin. handleClick later reads this owner
        // to find out who was chosen.
        meta.setOwningPlayer(player);

        meta.setDisplayName("§a§l" + player.getName());

        // Lore mit Infos über den Spieler
        List<String> lore = new ArrayList<>();
        lore.add("§8━━━━━━━━━━━━━━━━");
        lore.add("§7Gamemode: §e" + player.getGameMode().name());
        // Health is shown with one decimal against a fixed 20, whatever the player's real maximum
        // is.
        lore.add("§7Health: §c" + String.format("%.1f", player.getHealth()) + "§7/§c20");
        lore.add("§7Level: §a" + player.getLevel());
        lore.add("§7World: §7" + player.getWorld().getName());
        lore.add("§8━━━━━━━━━━━━━━━━");
        lore.add("§eClick §7to select");

        meta.setLore(lore);
        skull.setItemMeta(meta);
        return skull;
    }

    public static void handleClick(TrollMasterPlugin plugin, Player player, int slot) {
        TrollSession session = plugin.getGuiManager().getOrCreateSession(player);
        // This must build and filter the list exactly as buildInventory does, so the next arrow
        // sees the same page count.
        List<Player> online = new ArrayList<>(Bukkit.getOnlinePlayers());
        online.removeIf(p -> p.getUniqueId().equals(player.getUniqueId()));

        int page = session.getPlayerSelectorPage();

        // Any click in the head area ends here, so clicks on empty head slots return without
        // effect.
        if (slot < PAGE_SIZE) {
            // Spielerkopf geklickt
            // The target is the owner of the head drawn in this slot, even if players joined or
            // left since. Empty head slots on a partly filled last page do nothing.
            ItemStack head = player.getOpenInventory().getTopInventory().getItem(slot);
            if (head != null) {
                // The target comes from the clicked head's stored owner, not from an index into
                // the freshly built list.
                session.setTargetUUID(((SkullMeta) head.getItemMeta()).getOwningPlayer().getUniqueId());
                session.setTargetMode(TrollSession.TargetMode.SINGLE);
                TrollMenuGui.open(plugin, player);
            }
            return;
        }

        // This uses the same page > 0 condition that draws the previous arrow. On page 0, slot 36
        // holds a border pane and a click on it does nothing.
        if (slot == 36 && page > 0) {
            session.setPlayerSelectorPage(page - 1);
            open(plugin, player);
            return;
        }
        // The bound is checked again against the current list. If players left and this page is
        // now the last, the next arrow does not advance.
        if (slot == 44) {
            int maxPages = Math.max(1, (int) Math.ceil(online.size() / (double) PAGE_SIZE));
            if (page < maxPages - 1) {
                session.setPlayerSelectorPage(page + 1);
                open(plugin, player);
            }
            return;
        }
        // ALL mode sets no target UUID, so any UUID set earlier stays in the session.
        if (slot == 41) {
            // All Players
            session.setTargetMode(TrollSession.TargetMode.ALL);
            TrollMenuGui.open(plugin, player);
            return;
        }
        if (slot == 43) {
            // Random
            session.setTargetMode(TrollSession.TargetMode.RANDOM);
            TrollMenuGui.open(plugin, player);
            return;
        }
    }
}
