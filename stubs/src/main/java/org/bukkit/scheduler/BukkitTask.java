// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
