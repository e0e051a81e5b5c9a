/*
 * Defines the fixed set of troll categories, each carrying a label, a short description, an icon
 * material for inventory items, a chat colour and an emoji symbol. GUI code reads these values to
 * build category headers, item lore and inventory titles. The prefixed getters join the colour
 * with the name or emoji.
 */
package de.calrino.trollmaster;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public enum TrollCategory {

    HARD    ("Hard Trolls",   "Intense effects & damage",         Material.TNT,             ChatColor.RED,         "❗"),
    FUN     ("Fun Trolls",    "Funny & silly actions",            Material.FIREWORK_ROCKET, ChatColor.YELLOW,      "😂"),
    MIND    ("Mind Trolls",   "Psychological tricks",             Material.ENDER_EYE,       ChatColor.LIGHT_PURPLE,"🧠"),
    WORLD   ("World Trolls",  "World & environment manipulation", Material.GRASS_BLOCK,     ChatColor.GREEN,       "🌍"),
    COMBO   ("Combo Trolls",  "Combined mega-trolls",             Material.NETHER_STAR,     ChatColor.GOLD,        "⚡");

    private final String displayName;
    private final String description;
    private final Material icon;
    private final ChatColor color;
    private final String emoji;

    TrollCategory(String displayName, String description, Material icon, ChatColor color, String emoji) {
        this.displayName = displayName;
        this.description = description;
        this.icon        = icon;
        this.color       = color;
        this.emoji       = emoji;
    }

    /**
     * ChatColor's string form is a colour code, so this returns colour-formatted text; use
     * getRawName where plain text is needed, as CategoryGui's title does after adding the colour
     * itself.
     */
    public String getDisplayName() { return color + displayName; }
    public String getRawName()     { return displayName; }
    public String getDescription() { return description; }
    public Material getIcon()      { return icon; }
    public ChatColor getColor()    { return color; }
    public String getEmoji()       { return emoji; }
    public String getColoredEmoji(){ return color + emoji; }
}
