// Stand-in for a Bukkit server's console: written from this project's callers, not from Bukkit's sources.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * The start: java -jar SERVER_JAR PLUGIN_JAR loads and enables the plugin, then runs the console
 * commands read from standard input, one a line. stop, or the end of input, disables the plugin.
 */
public class ConsoleServer {

    private final Server server;
    private final CommandSender console;

    public ConsoleServer(Server server) {
        this.server = server;
        this.console = message -> server.print("console chat: " + message);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar SERVER_JAR PLUGIN_JAR");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(new File("."), out);
        URL jar = new File(args[0]).toURI().toURL();
        // Only the one plugin jar named on the command line is loaded, unlike a Bukkit server,
        // which loads every plugin jar it finds in its plugins folder.
        server.load(new URLClassLoader(new URL[] {jar}, ConsoleServer.class.getClassLoader()));
        ConsoleServer console = new ConsoleServer(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!console.execute(line)) break;
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
        server.stop();
    }

    /** Runs one console line; false at stop. */
    public boolean execute(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "", "#" -> { }
            case "join" -> server.join(w[1], new HashSet<>(Arrays.asList(w).subList(2, w.length)));
            case "cmd" -> server.dispatchCommand(w[1].equals("console") ? console : player(w[1]),
                    line.trim().split("\\s+", 3)[2]);
            case "click" -> click(player(w[1]), Integer.parseInt(w[2]));
            case "view" -> view(player(w[1]));
            case "state" -> state(player(w[1]));
            case "give" -> player(w[1]).getInventory().addItem(
                    new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
            case "tp" -> player(w[1]).teleport(new Location(server.getWorld(),
                    Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
            case "world" -> world();
            // Ticks pass only through this console line, so scheduled tasks and timers run only
            // here, unlike a running Bukkit server, which advances about twenty ticks a second by
            // itself.
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) server.tick();
            }
            case "quit" -> server.quit(player(w[1]));
            case "stop" -> {
                return false;
            }
            default -> server.print("unknown console command: " + w[0]
                    + " (join, cmd, click, view, state, give, tp, world, tick, quit, stop)");
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no online player " + name);
        return player;
    }

    private void click(Player player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print(player.getName() + " has no open view");
            return;
        }
        server.getPluginManager().callEvent(new InventoryClickEvent(view, rawSlot, player));
    }

    private void view(Player player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print(player.getName() + " has no open view");
            return;
        }
        server.print(player.getName() + " view: " + view.getTitle());
        printItems(view.getTopInventory());
    }

    private void printItems(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) server.print("  " + slot + " " + describe(item));
        }
    }

    /** Material and amount, then the name, glint, head owner and lore lines. */
    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        StringBuilder s = new StringBuilder(item.getType().toString());
        if (item.getAmount() != 1) s.append(" x").append(item.getAmount());
        if (meta.getDisplayName() != null) s.append(" '").append(meta.getDisplayName()).append("'");
        if (Boolean.TRUE.equals(meta.getEnchantmentGlintOverride())) s.append(" (glint)");
        if (meta instanceof SkullMeta skull && skull.getOwningPlayer() != null) {
            s.append(" (head of ").append(skull.getOwningPlayer().getName()).append(")");
        }
        List<String> lore = meta.getLore();
        if (lore != null) s.append(" [").append(String.join(" / ", lore)).append("]");
        return s.toString();
    }

    private void state(Player player) {
        server.print(player.getName() + " at " + player.getLocation() + ", velocity " + player.getVelocity());
        server.print("  effects: " + player.getActivePotionEffects().stream()
                .map(e -> e.getType() + " " + (e.getAmplifier() + 1) + " for " + e.getDuration() + " ticks")
                .collect(Collectors.joining(", ")));
        server.print("  time: " + (player.getPlayerTime() == null ? "world" : player.getPlayerTime())
                + ", weather: " + (player.getPlayerWeather() == null ? "world" : player.getPlayerWeather()));
        server.print("  inventory:");
        printItems(player.getInventory());
    }

    private void world() {
        for (Entity entity : server.getWorld().getEntities()) {
            String target = entity instanceof Monster m && m.getTarget() instanceof Player p ? " targeting " + p.getName() : "";
            server.print("entity " + entity.getType() + " at " + entity.getLocation() + target);
        }
        for (Map.Entry<String, Material> block : server.getWorld().getChangedBlocks().entrySet()) {
            server.print("block " + block.getKey() + ": " + block.getValue());
        }
    }
}
