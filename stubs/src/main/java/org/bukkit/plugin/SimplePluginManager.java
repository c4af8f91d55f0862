// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final JavaPluginLoader loader;
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Handler> handlers = new ArrayList<Handler>();

    public SimplePluginManager(Server server) { this.server = server; loader = new JavaPluginLoader(server); }

    public JavaPluginLoader getLoader() { return loader; }
    public synchronized void addPlugin(Plugin p) { plugins.put(p.getName().toLowerCase(), p); }
    public synchronized Plugin getPlugin(String name) { return plugins.get(name.toLowerCase()); }
    public synchronized Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }
    public void enablePlugin(Plugin p) { if (!p.isEnabled()) loader.enablePlugin(p); }

    public void disablePlugin(Plugin p) {
        if (!p.isEnabled()) return;
        loader.disablePlugin(p);
        // Services the plugin registered stay registered here; Bukkit also unregisters them on
        // disable.
        server.getScheduler().cancelTasks(p);
        synchronized (this) { for (int i = handlers.size() - 1; i >= 0; i--) if (handlers.get(i).plugin == p) handlers.remove(i); }
    }

    /**
     * Unlike Bukkit, a plugin that is not enabled may register listeners here without an
     * IllegalPluginAccessException.
     */
    public synchronized void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new HashSet<Method>();
        for (Method m : listener.getClass().getMethods()) methods.add(m);
        for (Method m : listener.getClass().getDeclaredMethods()) methods.add(m);
        List<Method> sorted = new ArrayList<Method>(methods);
        Collections.sort(sorted, new Comparator<Method>() { public int compare(Method a, Method b) { return a.toString().compareTo(b.toString()); } });
        for (Method m : sorted) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh == null || m.isBridge() || m.isSynthetic()) continue;
            Class<?>[] ps = m.getParameterTypes();
            if (ps.length != 1 || !Event.class.isAssignableFrom(ps[0])) { server.getLogger().severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\""); continue; }
            m.setAccessible(true);
            Handler h = new Handler(listener, m, ps[0], eh, plugin);
            int i = handlers.size();
            while (i > 0 && handlers.get(i - 1).eh.priority().ordinal() > eh.priority().ordinal()) i--;
            handlers.add(i, h);
        }
    }

    public void callEvent(Event event) {
        Handler[] hs;
        synchronized (this) { hs = handlers.toArray(new Handler[0]); }
        for (Handler h : hs) {
            if (!h.type.isInstance(event) || !h.plugin.isEnabled()) continue;
            if (h.eh.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (Throwable t) {
                Throwable c = t instanceof InvocationTargetException ? t.getCause() : t;
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getDescription().getFullName(), c);
            }
        }
    }

    private static final class Handler {
        final Listener listener; final Method method; final Class<?> type; final EventHandler eh; final Plugin plugin;
        Handler(Listener l, Method m, Class<?> t, EventHandler e, Plugin p) { listener = l; method = m; type = t; eh = e; plugin = p; }
    }
}
