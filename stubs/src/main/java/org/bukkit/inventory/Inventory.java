// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.inventory;

import java.util.Arrays;

/** A row of item slots; empty slots hold null. */
public class Inventory {

    protected final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize()     { return items.length; }
    public String getTitle() { return title; }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Slots past the end of contents are emptied. */
    public void setContents(ItemStack[] contents) {
        for (int i = 0; i < items.length; i++) items[i] = i < contents.length ? contents[i] : null;
    }
}
