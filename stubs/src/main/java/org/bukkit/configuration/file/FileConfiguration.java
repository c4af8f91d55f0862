// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

    /**
     * Nested sections are plain maps here, so a path naming one returns a Map, and an empty path
     * looks up the key "". Bukkit returns a ConfigurationSection for the first case and the root
     * section for "".
     */
    public Object get(String path, Object def) {
        Object o = map;
        for (String k : path.split("\\.", -1)) {
            if (!(o instanceof Map)) return def;
            o = ((Map<?, ?>) o).get(k);
        }
        return o == null ? def : o;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] ks = path.split("\\.", -1);
        Map<String, Object> m = map;
        for (int i = 0; i < ks.length - 1; i++) {
            Object o = m.get(ks[i]);
            if (!(o instanceof Map)) { if (value == null) return; m.put(ks[i], o = new LinkedHashMap<String, Object>()); }
            m = (Map<String, Object>) o;
        }
        if (value == null) m.remove(ks[ks.length - 1]); else m.put(ks[ks.length - 1], value);
    }

    public boolean isSet(String path) { return get(path, null) != null; }
    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { Object o = get(path, def); return o != null ? o.toString() : def; }
    public int getInt(String path) { return getInt(path, 0); }
    public int getInt(String path, int def) { Object o = get(path, def); return o instanceof Number ? ((Number) o).intValue() : def; }

    public void save(File file) throws IOException {
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void load(File file) throws IOException { loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)); }
    public abstract String saveToString();
    public abstract void loadFromString(String contents);
}
