package ak.CookLoco.RFTB.rftb2.listeners;

import org.bukkit.event.Listener;

/**
 * Registered by RFTB; it handles no entity events of its own.
 */
public class EntityListener implements Listener {
}
