// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) { this.provider = provider; }
    public T getProvider() { return provider; }
}
