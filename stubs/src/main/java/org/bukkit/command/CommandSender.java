// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);
}
