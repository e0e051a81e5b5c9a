// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.inventory;

/** An open chest over the player's own inventory. Raw slots past the top size are the player's. */
public class InventoryView {

    private final Inventory top;
    private final PlayerInventory bottom;
    private final String title;

    public InventoryView(Inventory top, PlayerInventory bottom, String title) {
        this.top = top;
        this.bottom = bottom;
        this.title = title;
    }

    public String getTitle()           { return title; }
    public Inventory getTopInventory() { return top; }

    /** The inventory a raw slot lies in, or null for a slot outside both. */
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0) return null;
        if (rawSlot < top.getSize()) return top;
        return rawSlot < top.getSize() + 36 ? bottom : null;
    }
}
