// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerPreLoginEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private Result result = Result.ALLOWED;
    private String message = "";
    private final String name;
    private final InetAddress ipAddress;
    private final UUID uniqueId;

    public AsyncPlayerPreLoginEvent(String name, InetAddress ipAddress, UUID uniqueId) { super(true); this.name = name; this.ipAddress = ipAddress; this.uniqueId = uniqueId; }
    public Result getLoginResult() { return result; }
    public void setLoginResult(Result result) { this.result = result; }
    public String getKickMessage() { return message; }
    public void setKickMessage(String message) { this.message = message; }
    public void disallow(Result result, String message) { this.result = result; this.message = message; }
    public String getName() { return name; }

    /**
     * Bukkit's Result also has KICK_FULL, KICK_BANNED and KICK_WHITELIST; this stub has only
     * ALLOWED and KICK_OTHER.
     */
    public enum Result { ALLOWED, KICK_OTHER }

    public HandlerList getHandlers() { return handlers; }
}
