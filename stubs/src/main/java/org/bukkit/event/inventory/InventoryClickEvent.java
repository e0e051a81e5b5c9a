// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A click on a raw slot of an open view. A cancelled click moves no item. */
public class InventoryClickEvent {

    private final InventoryView view;
    private final int rawSlot;
    private final HumanEntity whoClicked;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, HumanEntity whoClicked) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.whoClicked = whoClicked;
    }

    public InventoryView getView()          { return view; }
    public int getRawSlot()                 { return rawSlot; }
    public HumanEntity getWhoClicked()      { return whoClicked; }
    public Inventory getClickedInventory()  { return view.getInventory(rawSlot); }
    public boolean isCancelled()            { return cancelled; }
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
