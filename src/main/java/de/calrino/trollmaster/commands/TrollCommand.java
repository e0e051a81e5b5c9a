/*
 * Opens the player selector for a player who runs the troll command, sends any other sender a
 * refusal, and reports the command as handled in both cases.
 */
package de.calrino.trollmaster.commands;

import de.calrino.trollmaster.TrollMasterPlugin;
import de.calrino.trollmaster.gui.PlayerSelectorGui;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /troll opens the player selector, where the GUI starts. Only players can use it.
 */
public class TrollCommand implements CommandExecutor {

    private final TrollMasterPlugin plugin;

    public TrollCommand(TrollMasterPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern binds the sender as a Player only when it is one, so the console and any
        // other non-player sender take the refusal branch.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§c[TrollMaster] §7Only players can use this command!");
            return true;
        }
        // Both branches return true, so Bukkit never echoes the command's usage text, and any
        // arguments are ignored.
        PlayerSelectorGui.open(plugin, player);
        return true;
    }
}
