// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.event.player;

import java.net.InetAddress;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerLoginEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private final String hostname;
    private final InetAddress address;
    private Result result = Result.ALLOWED;
    private String message = "";

    /**
     * Hostname and address are stored but have no getters here, unlike Bukkit.
     */
    public PlayerLoginEvent(Player player, String hostname, InetAddress address) { super(player); this.hostname = hostname; this.address = address; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }
    public String getKickMessage() { return message; }
    public void setKickMessage(String message) { this.message = message; }
    public void allow() { result = Result.ALLOWED; message = ""; }
    public void disallow(Result result, String message) { this.result = result; this.message = message; }

    /**
     * Only three results exist in this stub; Bukkit also has KICK_BANNED and KICK_WHITELIST.
     */
    public enum Result { ALLOWED, KICK_FULL, KICK_OTHER }

    public HandlerList getHandlers() { return handlers; }
}
