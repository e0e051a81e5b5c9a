/*
 * Holds one player's choices while moving through the troll GUIs: target mode and chosen player,
 * radius, selected troll and category, intensity level, duration and page positions. GuiManager
 * keeps one instance per player UUID, and the GUI classes read and update it between screens.
 * getTargetModeName renders the current target for item lore. resolveTargets turns the stored mode
 * into a list of online players.
 */
package de.calrino.trollmaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stores per-player troll session state during GUI navigation.
 */
public class TrollSession {

    /**
     * Each mode carries a plain label and a §-coloured description line.
     */
    public enum TargetMode {
        SINGLE("Single Player", "§7Choose a specific player"),     // Single player selected
        ALL("All Players", "§7Affects all online players"),        // All online players
        RANDOM("Random Player", "§7Picks a random player"),        // Random player
        RADIUS("Radius", "§7All players within X blocks");         // All players within radius

        private final String displayName;
        private final String description;

        TargetMode(String displayName, String description) {
            this.displayName = displayName;
            this.description = description;
        }

        public String getDisplayName() { return displayName; }
        public String getDescription() { return description; }
    }

    private final UUID trollerUUID;
    /**
     * Only consulted in SINGLE mode; null means no player has been chosen yet.
     */
    private UUID targetUUID;
    private TargetMode targetMode = TargetMode.SINGLE;
    /**
     * Used as the half-size on each axis of the RADIUS box search; it defaults to 20 blocks.
     */
    private int radiusBlocks = 20;
    private TrollAction selectedTroll;
    private TrollCategory currentCategory;
    private int level = 3;
    private int durationSeconds = 30;
    private int playerSelectorPage = 0;   // paged player list
    /**
     * Zero-based page of CategoryGui's troll list. CategoryGui compares it against the page count
     * of the current category.
     */
    private int categoryPage = 0;

    public TrollSession(UUID trollerUUID) {
        this.trollerUUID = trollerUUID;
    }

    public UUID getTrollerUUID()                         { return trollerUUID; }
    public UUID getTargetUUID()                          { return targetUUID; }
    public void setTargetUUID(UUID u)                    { this.targetUUID = u; }
    public TargetMode getTargetMode()                    { return targetMode; }
    public void setTargetMode(TargetMode m)              { this.targetMode = m; }
    public int getRadiusBlocks()                         { return radiusBlocks; }
    public void setRadiusBlocks(int r)                   { this.radiusBlocks = r; }
    public TrollAction getSelectedTroll()                { return selectedTroll; }
    public void setSelectedTroll(TrollAction t)          { this.selectedTroll = t; }
    public TrollCategory getCurrentCategory()            { return currentCategory; }
    public void setCurrentCategory(TrollCategory c)      { this.currentCategory = c; }
    public int getLevel()                                { return level; }
    /**
     * Clamps to the range 1..5. For example, setLevel(9) stores 5 and setLevel(0) stores 1.
     */
    public void setLevel(int level)                      { this.level = Math.max(1, Math.min(5, level)); }
    public int getDurationSeconds()                      { return durationSeconds; }
    public void setDurationSeconds(int s)                { this.durationSeconds = s; }
    public int getPlayerSelectorPage()                   { return playerSelectorPage; }
    public void setPlayerSelectorPage(int p)             { this.playerSelectorPage = p; }
    public int getCategoryPage()                         { return categoryPage; }
    public void setCategoryPage(int p)                   { this.categoryPage = p; }

    /**
     * Returns a human-readable description of the current target.
     */
    public String getTargetModeName() {
        // SINGLE uses getOfflinePlayer so that a name is still shown after the chosen target has
        // logged off.
        return switch (targetMode) {
            case SINGLE -> {
                if (targetUUID != null) {
                    OfflinePlayer op = Bukkit.getOfflinePlayer(targetUUID);
                    yield "§e" + op.getName();
                }
                yield "§cNot selected";
            }
            case ALL    -> "§cAll Players";
            case RANDOM -> "§6Random";
            case RADIUS -> "§9Radius: §f" + radiusBlocks + " blocks";
        };
    }

    /**
     * Build the list of target Players based on current settings.
     */
    public List<Player> resolveTargets(Player troller) {
        // A new list is built on each call and is empty when nothing matches, for example when the
        // SINGLE target is offline or the RANDOM pool is empty.
        List<Player> targets = new ArrayList<>();
        switch (targetMode) {
            case SINGLE -> {
                if (targetUUID != null) {
                    Player t = Bukkit.getPlayer(targetUUID);
                    if (t != null && t.isOnline()) targets.add(t);
                }
            }
            // ALL leaves out the troller and anyone holding the troll.immune permission. SINGLE
            // applies neither filter.
            case ALL -> targets.addAll(Bukkit.getOnlinePlayers().stream()
                    .filter(p -> !p.getUniqueId().equals(trollerUUID))
                    .filter(p -> !p.hasPermission("troll.immune"))
                    .toList());
            case RANDOM -> {
                // RANDOM draws uniformly from the same filtered pool. With three candidates,
                // nextInt(3) yields an index from 0 to 2.
                List<Player> pool = Bukkit.getOnlinePlayers().stream()
                        .filter(p -> !p.getUniqueId().equals(trollerUUID))
                        .filter(p -> !p.hasPermission("troll.immune"))
                        .collect(Collectors.toList());
                if (!pool.isEmpty())
                    targets.add(pool.get(new Random().nextInt(pool.size())));
            }
            case RADIUS -> {
                // RADIUS needs the troller's location, so a null troller gives an empty list.
                // getNearbyEntities takes half-sizes, so a radius of 20 searches a 40×40×40 box
                // centred on the troller rather than a sphere.
                if (troller != null) {
                    troller.getNearbyEntities(radiusBlocks, radiusBlocks, radiusBlocks)
                            .stream()
                            .filter(e -> e instanceof Player)
                            .map(e -> (Player) e)
                            .filter(p -> !p.getUniqueId().equals(trollerUUID))
                            .filter(p -> !p.hasPermission("troll.immune"))
                            .forEach(targets::add);
                }
            }
        }
        return targets;
    }
}
