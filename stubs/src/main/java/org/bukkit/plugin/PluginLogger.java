// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class PluginLogger extends Logger {
    private final String prefix;

    public PluginLogger(Plugin context) {
        super(context.getClass().getCanonicalName(), null);
        // Bukkit uses the description's prefix when one is set; this stub always uses getName.
        prefix = "[" + context.getName() + "] ";
        setParent(context.getServer().getLogger());
        setLevel(Level.ALL);
    }

    @Override public void log(LogRecord r) { r.setMessage(prefix + r.getMessage()); super.log(r); }
}
