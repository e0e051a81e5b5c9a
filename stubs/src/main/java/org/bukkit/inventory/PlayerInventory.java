// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.inventory;

import java.util.Arrays;

/** 41 slots: 36 storage slots (0-8 the hotbar), then armor and off-hand. */
public class PlayerInventory extends Inventory {

    private static final int STORAGE = 36;

    public PlayerInventory() {
        super(41, "Inventory");
    }

    public ItemStack[] getStorageContents() {
        return Arrays.copyOf(items, STORAGE);
    }

    public void setStorageContents(ItemStack[] contents) {
        for (int i = 0; i < STORAGE; i++) items[i] = i < contents.length ? contents[i] : null;
    }

    /** Puts the item into the first empty storage slot; false when there is none. */
    public boolean addItem(ItemStack item) {
        for (int i = 0; i < STORAGE; i++) {
            if (items[i] == null) {
                items[i] = item;
                return true;
            }
        }
        return false;
    }
}
