// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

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

    /** Puts each item into the first empty storage slot; returns those that found none, by index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int a = 0; a < add.length; a++) {
            int i = Arrays.asList(items).subList(0, STORAGE).indexOf(null);
            if (i < 0) left.put(a, add[a]);
            else items[i] = add[a];
        }
        return left;
    }
}
