/*
 * Hands a grappling pull to event listeners before it happens: the grappling player, the entity to
 * be pulled (which may be the player), and the target location. It also carries a cancelled flag
 * that listeners can set through the Cancellable interface.
 */
package ak.CookLoco.RFTB.events;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a player's grappling hook is about to pull an entity (the player too) to a
 * location.
 */
public class PlayerGrappleEvent extends Event implements Cancellable {

	/**
	 * Bukkit finds an event's handlers through the static getHandlerList. That is why one list is
	 * shared by every instance, and getHandlers returns that same list.
	 */
	private static final HandlerList handlers = new HandlerList();

	private Player player;
	private Entity pulled;
	private Location pull_location;
	private boolean cancelled = false;

	/**
	 * No argument is checked. The getters return the references exactly as given, null included.
	 */
	public PlayerGrappleEvent(Player player, Entity pulled, Location pull_location) {
		this.player = player;
		this.pulled = pulled;
		this.pull_location = pull_location;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getPulledEntity() {
		return pulled;
	}

	public Location getPullLocation() {
		return pull_location;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
