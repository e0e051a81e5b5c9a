package de.calrino.trollmaster;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * One troll: its identity, how it is shown in the GUI, its cooldown and what it does.
 * TrollManager registers each as an anonymous subclass that implements execute.
 */
public abstract class TrollAction {

    private final String id;
    private final String name;
    private final String description;
    private final TrollCategory category;
    private final Material icon;
    private final int defaultCooldownSeconds;

    public TrollAction(String id, String name, String description, TrollCategory category,
                       Material icon, int defaultCooldownSeconds) {
        this.id                     = id;
        this.name                   = name;
        this.description            = description;
        this.category               = category;
        this.icon                   = icon;
        this.defaultCooldownSeconds = defaultCooldownSeconds;
    }

    public String getId()                  { return id; }
    public String getName()                { return name; }
    public String getDescription()         { return description; }
    public TrollCategory getCategory()     { return category; }
    public Material getIcon()              { return icon; }
    public int getDefaultCooldownSeconds() { return defaultCooldownSeconds; }

    /**
     * troller is null when the auto-troll runs the action. durationSeconds 0 means one-time.
     */
    public abstract void execute(Player troller, List<Player> targets, int level, int durationSeconds);
}
