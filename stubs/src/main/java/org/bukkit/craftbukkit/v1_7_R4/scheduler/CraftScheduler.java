// Stand-in for the CraftBukkit 1.7.10 server (stubs/, see README).
package org.bukkit.craftbukkit.v1_7_R4.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<Task>();
    private int ids, currentTick;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1).id; }
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period).id; }
    /**
     * Async tasks are queued like sync ones and run on the heartbeat thread, not on a separate
     * thread as on the server.
     */
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period); }

    public synchronized void cancelTask(int taskId) { for (Task t : tasks) if (t.id == taskId) t.cancelled = true; }
    public synchronized void cancelTasks(Plugin plugin) { for (Task t : tasks) if (t.plugin == plugin) t.cancelled = true; }

    private synchronized Task add(Plugin plugin, Runnable r, long delay, long period) {
        if (plugin == null || r == null) throw new IllegalArgumentException("Plugin and task cannot be null");
        // The server throws IllegalPluginAccessException here, not IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(++ids, plugin, r, currentTick + Math.max(delay, 0), period == 0 ? 1 : period);
        tasks.add(t);
        return t;
    }

    public void mainThreadHeartbeat(int tick) {
        Task[] due;
        synchronized (this) { currentTick = tick; due = tasks.toArray(new Task[0]); }
        for (Task t : due) {
            if (t.cancelled || t.nextRun > tick) continue;
            try { t.task.run(); } catch (Throwable ex) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + t.id + " for " + t.plugin.getDescription().getFullName() + " generated an exception", ex);
            }
            if (t.period > 0) t.nextRun = tick + t.period; else t.cancelled = true;
        }
        synchronized (this) { for (int i = tasks.size() - 1; i >= 0; i--) if (tasks.get(i).cancelled) tasks.remove(i); }
    }

    private final class Task implements BukkitTask {
        final int id; final Plugin plugin; final Runnable task; final long period; long nextRun; volatile boolean cancelled;
        Task(int id, Plugin plugin, Runnable task, long nextRun, long period) { this.id = id; this.plugin = plugin; this.task = task; this.nextRun = nextRun; this.period = period; }
        public int getTaskId() { return id; }
    }
}
