// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A view on a map of values; a dotted path walks down nested sections. */
public class ConfigurationSection {

    protected final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /** The section that holds the last part of path, made on the way when create is set. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> parentOf(String path, boolean create) {
        Map<String, Object> map = values;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) {
                if (!create) return null;
                next = new LinkedHashMap<String, Object>();
                map.put(parts[i], next);
            }
            map = (Map<String, Object>) next;
        }
        return map;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public Object get(String path) {
        Map<String, Object> parent = parentOf(path, false);
        return parent == null ? null : parent.get(last(path));
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** null removes the value. */
    public void set(String path, Object value) {
        if (value == null) {
            Map<String, Object> parent = parentOf(path, false);
            if (parent != null) parent.remove(last(path));
        } else {
            parentOf(path, true).put(last(path), value);
        }
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number n ? n.intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean b ? b : def;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    /** The keys of this section; with deep, also the dotted paths of all keys below. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (String key : values.keySet()) {
            keys.add(key);
            ConfigurationSection sub = getConfigurationSection(key);
            if (deep && sub != null) sub.getKeys(true).forEach(k -> keys.add(key + "." + k));
        }
        return keys;
    }
}
