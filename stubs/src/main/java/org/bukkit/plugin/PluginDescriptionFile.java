// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name, version, main;
    private final List<String> depend, softDepend;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        name = pluginName; version = pluginVersion; main = mainClass;
        depend = softDepend = Collections.emptyList(); commands = Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> m = (Map<String, Object>) new Yaml().load(stream);
        // A missing name, version or main becomes the text "null" here; Bukkit throws
        // InvalidDescriptionException instead.
        name = String.valueOf(m.get("name")); version = String.valueOf(m.get("version")); main = String.valueOf(m.get("main"));
        depend = list(m.get("depend")); softDepend = list(m.get("softdepend"));
        commands = m.get("commands") == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) m.get("commands");
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Object o) { return o == null ? Collections.<String>emptyList() : o instanceof List ? (List<String>) o : Collections.singletonList(o.toString()); }
    public String getName() { return name; }
    public String getMain() { return main; }
    public List<String> getDepend() { return depend; }
    public List<String> getSoftDepend() { return softDepend; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    public String getFullName() { return name + " v" + version; }
}
