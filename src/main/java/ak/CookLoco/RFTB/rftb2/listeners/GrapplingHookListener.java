/*
 * Turns fishing rod use into grapples. onPlayerFishEvent maps the hook's state to a
 * PlayerGrappleEvent that names what is pulled and where, then fires it. onGrapple, at MONITOR,
 * applies the ground and cooldown rules and moves the entity through GrapplingHook. Cooldown state
 * is a per-player "grappling_hook" metadata timestamp, and onProjectileLaunch slows each launched
 * fishing hook to 80% of its speed.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.events.PlayerGrappleEvent;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.GrapplingHook;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class GrapplingHookListener implements Listener
{

    private RFTB plugin = null;
    private GrapplingHook grappling_hook = null;
    
    public GrapplingHookListener(RFTB rftb)
    {
        this.plugin = rftb;
        this.grappling_hook = new GrapplingHook();
    }
    
    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent e)
    {
        if (e.getEntityType() == EntityType.FISHING_HOOK)
        {
            e.getEntity().setVelocity(e.getEntity().getVelocity().multiply(0.8));
        }
    }
    
    @SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onGrapple(PlayerGrappleEvent e)
    {
        Player player = e.getPlayer();
        
        // Grapples only start from the ground, so a player cannot chain pulls in mid-air.
        if (!player.isOnGround())
        {
            e.setCancelled(true);
            return;
        }
        
        // 10 second cooldown between grapples
        if (player.hasMetadata("grappling_hook"))
        {
            // A grapple within 10,000 ms of the stored time is refused, and the message shows the
            // seconds left; for example, 4,000 ms after the last grapple it reports 10 - 4.0 =
            // 6.0.
            if (System.currentTimeMillis() - player.getMetadata("grappling_hook").get(0).asLong() <= 10 * 1000)
            {
				player.sendMessage(String.format(RFTB
						.getColoredMessage("game.listener.grappling.cannotuse.grappling"),
						(10 - (System
								.currentTimeMillis() - player
								.getMetadata("grappling_hook").get(0)
								.asLong()) / 1000D)));
                e.setCancelled(true);
                return;
            }
        }
        // The timestamp is written only after both checks pass, so refused attempts do not restart
        // the cooldown.
        player.setMetadata("grappling_hook", new FixedMetadataValue(RFTB.getPlugin(), System.currentTimeMillis()));
        
        Entity ent = e.getPulledEntity();
        Location loc = e.getPullLocation();
        
        if (player.equals(ent))
        {
            // A target under 3 blocks away gets only a small pull; anything farther gets a full
            // pull to the location.
            if (player.getLocation().distance(loc) < 3)
            {
                this.grappling_hook.getInstance().pullPlayerSlightly(player, loc);
            }
            else
            {
                this.grappling_hook.getInstance().pullEntityToLocation(player, loc);
            }
        }
        else
        {
            this.grappling_hook.getInstance().pullEntityToLocation(ent, loc);
            
            if (ent instanceof Item)
            {
                ItemStack is = ((Item)ent).getItemStack();
                // Without a custom name the material is shown in readable form; for example,
                // IRON_SWORD becomes "iron sword".
                String itemName = is.hasItemMeta() && is.getItemMeta().hasDisplayName() ? is.getItemMeta().getDisplayName()
                		: is.getType().toString().replace("_", " ").toLowerCase();
                player.sendMessage(String.format(RFTB
						.getColoredMessage("game.listener.grappling.successful"),
						is.getAmount(),
						itemName));
            }
        }
        
        this.grappling_hook.getInstance().playGrappleSound(player.getLocation());
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerFishEvent(PlayerFishEvent e)
    {
        Player pl = e.getPlayer();
        RFTBPlayer lpl = RFTB.getRFTBPlayer(pl.getName());
        // Before the game starts the player is only warned; the fish event is left uncancelled and
        // no grapple is fired.
        if (lpl.getGame() == null || !lpl.getGame().hasGameStarted())
        {
            pl.sendMessage(ChatColor.RED + "You " + ChatColor.UNDERLINE + "cannot" + ChatColor.RED + " use your Grappling Hook before the game starts!");
            return;
        }
        if (pl.getItemInHand().getType() == Material.FISHING_ROD)
        {
        	// Resetting durability to 0 on every rod use keeps the rod from wearing out.
        	pl.getItemInHand().setDurability((short)0);
        	pl.updateInventory();
        }
         
        // Both states are handled alike, with the hook's location as the pull target for the
        // player.
        if (e.getState() == PlayerFishEvent.State.IN_GROUND || e.getState() == PlayerFishEvent.State.FAILED_ATTEMPT)
        {
            Location loc = e.getHook().getLocation();
            // An item near the hook is pulled to the player; otherwise the player is pulled to the hook
            for (Entity ent : e.getHook().getNearbyEntities(1.5, 1.0, 1.5))
            {
                // Only the first item found is pulled, toward where the player stands now, and the
                // return skips the self-pull below.
                if (ent instanceof Item)
                {
                    PlayerGrappleEvent ge = new PlayerGrappleEvent(pl, ent, pl.getLocation());
                    this.plugin.getServer().getPluginManager().callEvent(ge);
                    return;
                }
            }
            PlayerGrappleEvent ge = new PlayerGrappleEvent(pl, pl, loc);
            this.plugin.getServer().getPluginManager().callEvent(ge);
        }
        else if (e.getState() == PlayerFishEvent.State.CAUGHT_ENTITY)
        {
            // Cancelling the default reel-in leaves the move to the grapple, which pulls the
            // caught entity to the player's location.
            e.setCancelled(true);
            if (e.getCaught() instanceof Player)
            {
                Player hooked = (Player)e.getCaught();
                PlayerGrappleEvent ge = new PlayerGrappleEvent(pl, hooked, pl.getLocation());
                this.plugin.getServer().getPluginManager().callEvent(ge);
            }
            else
            {
                PlayerGrappleEvent ge = new PlayerGrappleEvent(pl, e.getCaught(), pl.getLocation());
                this.plugin.getServer().getPluginManager().callEvent(ge);
            }
        }
        else if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH)
        {
            // Catching a fish is cancelled, so the rod never yields fish.
            e.setCancelled(true);
        }
    }
    
}
