// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private final Yaml yaml;

    public YamlConfiguration() {
        DumperOptions o = new DumperOptions();
        o.setIndent(2);
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setAllowUnicode(true);
        yaml = new Yaml(new SafeConstructor(), new Representer(o), o);
    }

    @Override public String saveToString() { String s = yaml.dump(map); return s.equals("{}\n") ? "" : s; }

    /**
     * A non-map top level throws IllegalArgumentException here, and YAML errors propagate, where
     * Bukkit throws InvalidConfigurationException. Header comments are neither parsed nor written.
     */
    @Override public void loadFromString(String contents) {
        Object in = yaml.load(contents);
        map.clear();
        if (in instanceof Map) copy((Map<?, ?>) in, map);
        else if (in != null) throw new IllegalArgumentException("Top level is not a Map.");
    }

    private static void copy(Map<?, ?> from, Map<String, Object> to) {
        for (Map.Entry<?, ?> e : from.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map) { Map<String, Object> m = new LinkedHashMap<String, Object>(); copy((Map<?, ?>) v, m); v = m; }
            to.put(String.valueOf(e.getKey()), v);
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try { c.load(file); } catch (NoSuchFileException ex) {} catch (Exception ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return c;
    }
}
