// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/** Display name, lore and glint override of an item; null where unset. */
public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;
    private Boolean glint;

    public String getDisplayName()                  { return displayName; }
    public void setDisplayName(String displayName)  { this.displayName = displayName; }
    public List<String> getLore()                   { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore)          { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public Boolean getEnchantmentGlintOverride()    { return glint; }
    public void setEnchantmentGlintOverride(Boolean glint) { this.glint = glint; }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
