/*
 * Defines a VIP-only grappling hook runner item; clicking it adds one fishing rod, named and
 * described from message keys, to the player's runner items.
 */
package ak.CookLoco.RFTB.items.outgame.runneritems;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GrapplingHookItem extends RunnerItem {
	public GrapplingHookItem() {
		this.vip_item = true;
		this.price = 0;
		this.icon = Material.FISHING_ROD;
	}

	@Override
	public void onClick(Player pl) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		mpl.addRunnerItem(getItem());
	}

	public ItemStack getItem() {
		// Unlike the other runner items, this stack has no red "1 USE" line and keeps the default
		// stack size. Since vip_item is set to true, the lore is lore1 and the zero price is never
		// shown.
		return ItemUtils.buildItem(this.icon, (short) 0, String.format(RFTB.getColoredMessage("vip.runneritem.name"), getName()), this.vip_item ? RFTB.getColoredMessage("vip.runneritem.lore1") : this.price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), price) : RFTB.getColoredMessage("vip.runneritem.lore3"));
	}

	public String getName() {
		return RFTB.getColoredMessage("item.outgame.name.hook");
	}
}
