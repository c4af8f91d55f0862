// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    float asFloat();
    long asLong();
    String asString();
    Plugin getOwningPlugin();
}
