// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.inventory;

/** What an inventory belongs to; the plugin's chests belong to nothing (null). */
public interface InventoryHolder {
}
