// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
