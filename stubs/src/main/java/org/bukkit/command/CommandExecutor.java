// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.command;

public interface CommandExecutor {
    /** false when the command was used wrongly. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
