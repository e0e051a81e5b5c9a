package de.calrino.trollmaster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import standin.ConsoleServer;

/**
 * Loads the plugin through the stand-in's server, as the console does, and drives it with console
 * lines. Everything the server prints is captured.
 */
final class ServerHarness implements AutoCloseable {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Server server;
    final TrollMasterPlugin plugin;
    final ConsoleServer console;
    /** What the server printed while it enabled the plugin. */
    final String startLog;

    ServerHarness(File dir) throws Exception {
        server = new Server(dir, new PrintStream(printed, true, StandardCharsets.UTF_8));
        plugin = (TrollMasterPlugin) server.load(getClass().getClassLoader());
        console = new ConsoleServer(server);
        startLog = printed.toString(StandardCharsets.UTF_8);
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        printed.reset();
        for (String line : lines) console.execute(line);
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Runs code and returns what it printed. */
    String capture(Runnable code) {
        printed.reset();
        code.run();
        return printed.toString(StandardCharsets.UTF_8);
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    TrollSession session(String name) {
        return plugin.getGuiManager().getSession(player(name));
    }

    /** The open view's title, or null when none is open. */
    String title(String name) {
        var view = player(name).getOpenInventory();
        return view == null ? null : view.getTitle();
    }

    ItemStack item(String name, int slot) {
        return player(name).getOpenInventory().getTopInventory().getItem(slot);
    }

    /** The item's name and lore without color codes. */
    String text(String name, int slot) {
        ItemMeta meta = item(name, slot).getItemMeta();
        return (meta.getDisplayName() + " " + meta.getLore()).replaceAll("\u00a7.", "");
    }

    /** Lets ticks pass until no task is pending; false if some is left after max ticks. */
    boolean tickUntilIdle(int max) {
        for (int i = 0; i < max; i++) {
            if (server.getScheduler().getPendingTaskCount() == 0) return true;
            server.tick();
        }
        return server.getScheduler().getPendingTaskCount() == 0;
    }

    @Override
    public void close() {
        server.stop();
    }
}
