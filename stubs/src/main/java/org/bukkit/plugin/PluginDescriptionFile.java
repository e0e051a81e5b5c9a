// Stand-in for the Bukkit API: written from this project's callers, not from Bukkit's sources.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: name, version, main class and the commands it declares. */
public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final Set<String> commands = new TreeSet<>();

    public PluginDescriptionFile(InputStream in) {
        Map<?, ?> yaml = new Yaml().load(in);
        this.name = String.valueOf(yaml.get("name"));
        this.version = String.valueOf(yaml.get("version"));
        this.main = String.valueOf(yaml.get("main"));
        if (yaml.get("commands") instanceof Map<?, ?> declared) declared.keySet().forEach(k -> commands.add(String.valueOf(k)));
    }

    public String getName()         { return name; }
    public String getVersion()      { return version; }
    public String getMain()         { return main; }
    public Set<String> getCommands() { return commands; }
}
