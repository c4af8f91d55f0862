// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;

public abstract class MetadataStoreBase<T> {
    private Map<String, Map<Plugin, MetadataValue>> metadataMap = new HashMap<String, Map<Plugin, MetadataValue>>();

    /**
     * Unlike Bukkit, neither the value nor its owning plugin is checked for null.
     */
    public synchronized void setMetadata(T subject, String metadataKey, MetadataValue newMetadataValue) {
        String key = disambiguate(subject, metadataKey);
        Map<Plugin, MetadataValue> m = metadataMap.get(key);
        if (m == null) metadataMap.put(key, m = new LinkedHashMap<Plugin, MetadataValue>());
        m.put(newMetadataValue.getOwningPlugin(), newMetadataValue);
    }

    public synchronized List<MetadataValue> getMetadata(T subject, String metadataKey) {
        Map<Plugin, MetadataValue> m = metadataMap.get(disambiguate(subject, metadataKey));
        // Returns a modifiable copy, where Bukkit returns an unmodifiable list.
        return m == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(m.values());
    }

    public synchronized boolean hasMetadata(T subject, String metadataKey) { return metadataMap.containsKey(disambiguate(subject, metadataKey)); }

    public synchronized void removeMetadata(T subject, String metadataKey, Plugin owningPlugin) {
        String key = disambiguate(subject, metadataKey);
        Map<Plugin, MetadataValue> m = metadataMap.get(key);
        if (m == null) return;
        m.remove(owningPlugin);
        if (m.isEmpty()) metadataMap.remove(key);
    }

    protected synchronized List<String> keys() { return new ArrayList<String>(metadataMap.keySet()); }
    protected abstract String disambiguate(T subject, String metadataKey);
}
