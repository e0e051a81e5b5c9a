// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit;

import java.util.UUID;

/** A player the server knows, online or not; the name is null for one it has never seen. */
public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
}
