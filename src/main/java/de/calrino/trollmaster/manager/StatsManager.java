/*
 * Keeps three counters in memory: trolls sent per troller UUID, trolls received per target UUID,
 * and uses per troll id. They are loaded from stats.yml in the plugin data folder when the object
 * is built, and written back only when save is called. recordTroll updates the maps; the getters
 * and ranking methods read them without touching the file.
 */
package de.calrino.trollmaster.manager;

import de.calrino.trollmaster.TrollMasterPlugin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StatsManager {

    private final TrollMasterPlugin plugin;
    private File statsFile;
    private FileConfiguration statsConfig;

    // In-memory cache
    private final Map<UUID, Integer> trollsSent = new HashMap<>();
    private final Map<UUID, Integer> trollsReceived = new HashMap<>();
    private final Map<String, Integer> trollUsage = new HashMap<>();

    public StatsManager(TrollMasterPlugin plugin) {
        this.plugin = plugin;
        loadStats();
    }

    private void loadStats() {
        statsFile = new File(plugin.getDataFolder(), "stats.yml");
        if (!statsFile.exists()) {
            // If creating the file fails, the stack trace is printed and loading still goes on
            // with whatever loadConfiguration returns.
            try { statsFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        statsConfig = YamlConfiguration.loadConfiguration(statsFile);

        // Load from file
        if (statsConfig.contains("troller")) {
            // Only direct children of the section are read. A key that is not a valid UUID throws
            // and is skipped silently, so one bad entry doesn't stop the rest from loading.
            for (String key : statsConfig.getConfigurationSection("troller").getKeys(false)) {
                try {
                    trollsSent.put(UUID.fromString(key), statsConfig.getInt("troller." + key));
                } catch (Exception ignored) {}
            }
        }
        if (statsConfig.contains("victim")) {
            for (String key : statsConfig.getConfigurationSection("victim").getKeys(false)) {
                try {
                    trollsReceived.put(UUID.fromString(key), statsConfig.getInt("victim." + key));
                } catch (Exception ignored) {}
            }
        }
        if (statsConfig.contains("usage")) {
            for (String key : statsConfig.getConfigurationSection("usage").getKeys(false)) {
                // Troll ids are used as plain string keys, so no parsing can fail here.
                trollUsage.put(key, statsConfig.getInt("usage." + key));
            }
        }
    }

    public void save() {
        // Every in-memory entry overwrites its path in the loaded config. Entries skipped while
        // loading stay in the file unchanged, because set only writes the paths it is given.
        trollsSent.forEach((uuid, count) -> statsConfig.set("troller." + uuid, count));
        trollsReceived.forEach((uuid, count) -> statsConfig.set("victim." + uuid, count));
        trollUsage.forEach((id, count) -> statsConfig.set("usage." + id, count));
        try {
            statsConfig.save(statsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void recordTroll(Player troller, List<Player> targets, String trollId) {
        if (troller != null) {
            // Sent is credited once per target: trolling 3 players adds 3 to the troller, 1 to
            // each target and 1 to the troll's usage. A null troller skips only the sent counter.
            trollsSent.merge(troller.getUniqueId(), targets.size(), Integer::sum);
        }
        for (Player target : targets) {
            // A player listed twice in targets is counted twice.
            trollsReceived.merge(target.getUniqueId(), 1, Integer::sum);
        }
        trollUsage.merge(trollId, 1, Integer::sum);
    }

    public int getTrollsSent(UUID uuid) {
        return trollsSent.getOrDefault(uuid, 0);
    }

    public int getTrollsReceived(UUID uuid) {
        return trollsReceived.getOrDefault(uuid, 0);
    }

    public List<Map.Entry<UUID, Integer>> getTopTrollers(int limit) {
        // Sorts by count, highest first; equal counts come out in the map's iteration order. A
        // limit above the size returns every entry, and a negative limit makes Stream.limit throw
        // IllegalArgumentException.
        return trollsSent.entrySet().stream()
            .sorted(Map.Entry.<UUID, Integer>comparingByValue().reversed())
            .limit(limit)
            .collect(Collectors.toList());
    }

    public List<Map.Entry<UUID, Integer>> getMostTrolled(int limit) {
        return trollsReceived.entrySet().stream()
            .sorted(Map.Entry.<UUID, Integer>comparingByValue().reversed())
            .limit(limit)
            .collect(Collectors.toList());
    }

    public List<Map.Entry<String, Integer>> getTopTrolls(int limit) {
        return trollUsage.entrySet().stream()
            .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
            .limit(limit)
            .collect(Collectors.toList());
    }

    public int getTotalTrolls() {
        // The total is the sum of sent counters, so it counts per target hit, not per use, and
        // leaves out trolls recorded with a null troller.
        return trollsSent.values().stream().mapToInt(Integer::intValue).sum();
    }
}
