/*
 * Listens for inventory click, inventory close and player quit events. It owns the TrollSession
 * objects keyed by player UUID, creating one on first request and dropping it on quit. It sends
 * each click in an inventory whose title starts with the plugin prefix to the handler of the
 * matching screen. Screens are recognised only by title, so every GUI has to open its inventory
 * with one of these constants; CategoryGui is the one that appends a suffix.
 */
package de.calrino.trollmaster.gui;

import de.calrino.trollmaster.TrollMasterPlugin;
import de.calrino.trollmaster.TrollSession;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Central GUI Manager – routes GUI clicks and holds per-player sessions.
 */
public class GuiManager implements Listener {

    // GUI title prefixes – used to identify our inventories
    public static final String TITLE_PLAYER_SELECTOR = "§8» §6TrollMaster §8| §7Select Player";
    public static final String TITLE_TROLL_MENU      = "§8» §6TrollMaster §8| §7Troll Menu";
    public static final String TITLE_CATEGORY        = "§8» §6TrollMaster §8| §7Category";
    public static final String TITLE_CONFIG          = "§8» §6TrollMaster §8| §7Configuration";
    public static final String TITLE_STATS           = "§8» §6TrollMaster §8| §7Statistics";

    private final TrollMasterPlugin plugin;
    /**
     * One session per player UUID. It lives until the player quits, so choices survive closing and
     * reopening the menus.
     */
    private final Map<UUID, TrollSession> sessions = new HashMap<>();

    public GuiManager(TrollMasterPlugin plugin) {
        this.plugin = plugin;
        // Registers itself as a listener on construction, so callers must not register it again.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public TrollSession getOrCreateSession(Player player) {
        return sessions.computeIfAbsent(player.getUniqueId(), k -> new TrollSession(player.getUniqueId()));
    }

    /**
     * Unlike getOrCreateSession, this returns null when the player has no session yet.
     */
    public TrollSession getSession(Player player) {
        return sessions.get(player.getUniqueId());
    }

    public void removeSession(UUID uuid) {
        sessions.remove(uuid);
    }

    // ──────────────────────────────────────────────────────────
    //  Click Router
    // ──────────────────────────────────────────────────────────

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        String title = event.getView().getTitle();
        // Any inventory whose title has this prefix counts as a plugin GUI.
        if (!title.startsWith("§8» §6TrollMaster")) return;

        // The click is cancelled before the inventory checks, so while a plugin GUI is open even
        // clicks in the player's own inventory cannot move items.
        event.setCancelled(true);

        if (event.getClickedInventory() == null) return;
        // Only top-inventory clicks are dispatched, so the raw slot equals the GUI's own slot
        // index.
        if (event.getClickedInventory() != event.getView().getTopInventory()) return;

        int slot = event.getRawSlot();

        // Dispatch to correct handler
        if (title.equals(TITLE_PLAYER_SELECTOR)) {
            PlayerSelectorGui.handleClick(plugin, player, slot);
        } else if (title.equals(TITLE_TROLL_MENU)) {
            TrollMenuGui.handleClick(plugin, player, slot);
        } else if (title.startsWith(TITLE_CATEGORY)) {
            CategoryGui.handleClick(plugin, player, slot);
        } else if (title.equals(TITLE_CONFIG)) {
            TrollConfigGui.handleClick(plugin, player, slot);
        } else if (title.equals(TITLE_STATS)) {
            StatsGui.handleClick(plugin, player, slot);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Sessions are kept so that a player can navigate back and forth
        // They get cleaned up on quit
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // The session is discarded here; a new one with default values is created the next time
        // the player opens a menu.
        sessions.remove(event.getPlayer().getUniqueId());
        // Also passes the quitting player to TrollManager.giveBackDroppedItems.
        plugin.getTrollManager().giveBackDroppedItems(event.getPlayer());
    }
}
