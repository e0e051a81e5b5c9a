// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.command;

/** A command from plugin.yml; it does nothing until an executor is set. */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
