// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** A human with a name, an own inventory and at most one open view over it. */
public class HumanEntity extends LivingEntity {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openView;

    public HumanEntity(String name, UUID uniqueId, Location location) {
        super(null, uniqueId, location);
        this.name = name;
    }

    public String getName()                { return name; }
    public PlayerInventory getInventory()  { return inventory; }
    public GameMode getGameMode()          { return GameMode.SURVIVAL; }

    /** The open view, or null when none is open. */
    public InventoryView getOpenInventory() {
        return openView;
    }

    /** Closes the open view first, which fires its close event. */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(top, inventory, top.getTitle());
        return openView;
    }

    public void closeInventory() {
        if (openView == null) return;
        openView = null;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent());
    }
}
