/*
 * Restricts block changes in the arena: liquid flow and block spread are always cancelled, and
 * breaking is left to operators. Other players may only place the four ability blocks, and only
 * during a started game; beacons whose name matches a checkpoint item run that item's action
 * instead of being placed. AbilityListener reads the placements this listener leaves uncancelled.
 */
package ak.CookLoco.RFTB.rftb2.listeners;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.items.ingame.CheckpointItem;
import ak.CookLoco.RFTB.items.ingame.IngameItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.inventory.ItemStack;

public class BlockListener implements Listener
{

	/**
	 * Runs with ignoreCancelled false so it still sees placements cancelled earlier. A
	 * non-operator who is not in a game is cancelled first, and for ability blocks that
	 * cancellation is kept because mg is null.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onBlockPlace(BlockPlaceEvent e)
    {
        if (!e.getPlayer().isOp() && (RFTB.getRFTBPlayer(e.getPlayer().getName()) == null || RFTB.getRFTBPlayer(e.getPlayer().getName()).getGame() == null))
        {
            e.setCancelled(true);
        }
        
        RFTBPlayer mpl = RFTB.getRFTBPlayer(e.getPlayer().getName());
        Game mg = mpl == null ? null : mpl.getGame();
        // Ability blocks are placeable once the game has started and stay protected from breaking
        if (e.getBlock().getType() == Material.WEB || e.getBlock().getType() == Material.STONE_PLATE
        		|| e.getBlock().getType() == Material.WOOD_PLATE 
        		|| e.getBlock().getType() == Material.GOLD_PLATE) 
        {
        	if (mg != null)
            {
        		if (!mg.hasGameStarted())
        		{
        			e.getPlayer().sendMessage(RFTB.getColoredMessage("game.listener.blocklistener.cannot.place"));
        			e.setCancelled(true);
        			return;
        		}
        		mg.addUnbreakableLocation(e.getBlock().getLocation());
            }
        	// Returning here skips the cancel at the end, so ability blocks placed in a started
        	// game are the only ordinary placements non-operators keep.
        	return;
        }
        if (!e.isCancelled() && e.getBlock().getType() == Material.BEACON)
        {
        	ItemStack is = e.getItemInHand();
        	String item_name = is.hasItemMeta() && is.getItemMeta().hasDisplayName() ? is.getItemMeta().getDisplayName() : null;
        	// The beacon's display name is compared, ignoring case, against every in-game item. A
        	// match with a CheckpointItem cancels the real placement and runs its right-click
        	// action at the block's location instead.
        	for (IngameItems ii : IngameItems.values())
			{
				if (ii.getIngameItem().getItem().getItemMeta().getDisplayName() == null)
					continue;
				String ii_item_name = ii.getIngameItem()
						.getItem()
						.getItemMeta()
						.getDisplayName();
				if (ii_item_name != null
						&& ii_item_name
								.equalsIgnoreCase(item_name)
						&& ii.getIngameItem() instanceof CheckpointItem)
				{
					e.setCancelled(true);
					((CheckpointItem) ii.getIngameItem())
							.onRightClick(e.getPlayer(),
									e.getBlock().getLocation());
				}
			}
        }
        
        // Anything not handled above, including beacons with no matching name, is cancelled for
        // non-operators.
        if (!e.isCancelled() && !e.getPlayer().isOp()) e.setCancelled(true);
    }
	
	@EventHandler
    public void onBlockBreak(BlockBreakEvent e)
    {
        if (!e.getPlayer().isOp()) e.setCancelled(true);
    }
    
    @EventHandler
    public void onBlockFromTo(BlockFromToEvent e)
    {
        // BlockFromToEvent covers liquid flowing and dragon eggs teleporting, so cancelling it
        // keeps water and lava still.
        e.setCancelled(true);
    }
    
    @EventHandler
    public void onBlockSpread(BlockSpreadEvent e)
    {
        e.setCancelled(true);
    }
	
}
