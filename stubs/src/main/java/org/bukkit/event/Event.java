// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event;

public abstract class Event {
    public Event() {}
    public Event(boolean isAsync) {}
    public abstract HandlerList getHandlers();

    public enum Result { DENY, DEFAULT, ALLOW }
}
