/*
 * Defines a non-VIP portal gun runner item costing 50, along with the logic for using it in a
 * match. onUse lets each player, tracked by name in the shared RFTB.portal_gun_map, place up to
 * two portals. The first and second placements send different messages and play the sound at
 * different pitches, and any later use only tells the player that both portals already exist.
 */
package ak.CookLoco.RFTB.items.outgame.runneritems;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PortalGunItem extends RunnerItem {
	public PortalGunItem() {
		this.vip_item = false;
		this.price = 50;
		this.icon = Material.BLAZE_ROD;
	}

	@Override
	public void onClick(Player pl) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		mpl.addRunnerItem(getItem());
	}
	
	public void onUse(Player pl) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		// A portal is placed only after the player's game has started and only outside the world
		// named "world". Every other case falls through to the generic onuse message.
		if(mpl.getGame() != null && mpl.getGame().hasGameStarted()) {
			if(!mpl.getBukkitPlayer().getWorld().getName().equals("world")) {
				int portal_count = RFTB.portal_gun_map.getPortalCount(pl.getName());
				if(portal_count < 2) {
					if(portal_count == 1) {
						pl.sendMessage(RFTB.getColoredMessage("items.outgame.runneritems.onuse.linked"));
						pl.playSound(pl.getLocation(), Sound.ENDERMAN_TELEPORT, 1f, 1f);
					}
					if(portal_count == 0) {
						pl.sendMessage(RFTB.getColoredMessage("items.outgame.runneritems.onuse.first"));
						pl.playSound(pl.getLocation(), Sound.ENDERMAN_TELEPORT, 1f, 0.75f);
					}
					// The portal is stored one block above the player's feet. When the count is
					// already 2, this line is not reached, so no third portal is added.
					RFTB.portal_gun_map.addPortal(pl.getName(), pl.getLocation().add(0, 1, 0));
				}else {
					pl.sendMessage(RFTB.getColoredMessage("items.outgame.runneritems.onuse.placed"));
					pl.sendMessage(RFTB.getColoredMessage("items.outgame.runneritems.onuse.particles"));
				}
				return;
			}
		}
		pl.sendMessage(RFTB.getColoredMessage("items.outgame.runneritems.onuse"));
	}

	public ItemStack getItem() {
		return ItemUtils.buildItem(this.icon, (short) 0, String.format(RFTB.getColoredMessage("vip.runneritem.name"), getName()), ChatColor.RED + "1 USE", this.vip_item ? RFTB.getColoredMessage("vip.runneritem.lore1") : this.price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), price) : RFTB.getColoredMessage("vip.runneritem.lore3"));
	}

	public String getName() {
		return "Portal Gun";
	}
}
