/*
 * Plugin entry point. On enable it writes the default config if absent, builds the cooldown,
 * stats, troll and GUI managers, binds the troll command, optionally starts the timed auto-troll
 * and logs a banner. On disable it saves stats and stops auto-troll. A static instance and
 * per-manager getters let other classes reach the shared managers.
 */
package de.calrino.trollmaster;

import de.calrino.trollmaster.commands.TrollCommand;
import de.calrino.trollmaster.gui.GuiManager;
import de.calrino.trollmaster.manager.CooldownManager;
import de.calrino.trollmaster.manager.StatsManager;
import de.calrino.trollmaster.manager.TrollManager;

import org.bukkit.plugin.java.JavaPlugin;

public class TrollMasterPlugin extends JavaPlugin {

    /**
     * Assigned at the start of onEnable, so getInstance returns null until the plugin has been
     * enabled.
     */
    private static TrollMasterPlugin instance;
    private TrollManager trollManager;
    private CooldownManager cooldownManager;
    private StatsManager statsManager;
    private GuiManager guiManager;

    @Override
    public void onEnable() {
        instance = this;

        saveDefaultConfig();

        // Init managers
        this.cooldownManager = new CooldownManager(this);
        this.statsManager    = new StatsManager(this);
        this.trollManager    = new TrollManager(this);
        // GuiManager's constructor registers it as an event listener, and its quit handler calls
        // getTrollManager, so the troll manager is created before it.
        this.guiManager      = new GuiManager(this);

        // Register commands
        getCommand("troll").setExecutor(new TrollCommand(this));

        // Start auto-troll if configured
        if (getConfig().getBoolean("auto-troll.enabled", false)) {
            // Only read when auto-troll.enabled is true; the value is in seconds and falls back to
            // 120 when the key is missing.
            int interval = getConfig().getInt("auto-troll.interval-seconds", 120);
            trollManager.startAutoTroll(interval);
            getLogger().info("Auto-Troll enabled (interval: " + interval + "s)");
        }

        getLogger().info("\u00a7a\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
        getLogger().info("§a║   TrollMaster v" + getDescription().getVersion() + " loaded!    ║");
        getLogger().info("§a║   " + trollManager.getAll().size() + " trolls registered         ║");
        getLogger().info("\u00a7a\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
    }

    @Override
    public void onDisable() {
        // The null checks let onDisable run after an onEnable that stopped before these managers
        // were assigned, without throwing a NullPointerException.
        if (statsManager != null)    statsManager.save();
        if (trollManager != null)    trollManager.stopAutoTroll();
        getLogger().info("§c[TrollMaster] Plugin disabled.");
    }

    public static TrollMasterPlugin getInstance() { return instance; }
    public TrollManager getTrollManager()         { return trollManager; }
    public CooldownManager getCooldownManager()   { return cooldownManager; }
    public StatsManager getStatsManager()         { return statsManager; }
    public GuiManager getGuiManager()             { return guiManager; }
}
