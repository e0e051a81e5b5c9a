// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit;

/** Chat colors; toString gives the section-sign code that is put in front of text. */
public enum ChatColor {
    RED('c'), YELLOW('e'), LIGHT_PURPLE('d'), GREEN('a'), GOLD('6');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
