// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) { this.owningPlugin = owningPlugin; this.value = value; }
    public Plugin getOwningPlugin() { return owningPlugin; }
    public String asString() { return value == null ? "" : value.toString(); }

    public float asFloat() { return (float) number(); }
    public long asLong() { return value instanceof Number ? ((Number) value).longValue() : (long) number(); }

    private double number() {
        if (value instanceof Number) return ((Number) value).doubleValue();
        // A true Boolean gives 1 here, where Bukkit's number conversion parses its text and gives
        // 0.
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        try { return Double.parseDouble(asString()); } catch (NumberFormatException ex) { return 0; }
    }
}
