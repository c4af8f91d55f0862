// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.plugin.Plugin;

public class StandardMessenger implements Messenger {
    private final Set<String> outgoing = new HashSet<String>();

    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) { outgoing.add(plugin.getName() + ":" + channel); }
}
