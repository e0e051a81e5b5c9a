// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit;

public enum GameMode {
    SURVIVAL
}
