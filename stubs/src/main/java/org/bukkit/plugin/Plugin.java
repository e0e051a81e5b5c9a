// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.plugin;

/** A loaded plugin; tasks and listeners are registered in its name. */
public interface Plugin {
}
