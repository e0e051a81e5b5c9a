// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.event.inventory;

/** Fired when a player's open view closes; the plugin reads nothing from it. */
public class InventoryCloseEvent {
}
