/*
 * Defines a non-VIP runner item costing 20; clicking it adds a stack of eight single-use cobwebs
 * to the player's runner items, with the name and lore taken from message keys.
 */
package ak.CookLoco.RFTB.items.outgame.runneritems;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CobwebItem extends RunnerItem {
	public CobwebItem() {
		this.vip_item = false;
		this.price = 20;
		this.icon = Material.WEB;
	}

	@Override
	public void onClick(Player pl) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		mpl.addRunnerItem(getItem());
	}

	public ItemStack getItem() {
		// The lore line follows the shared rule: VIP items get lore1, priced items get lore2 with
		// the price, and free items get lore3. Here vip_item is false and price is 20, so lore2 is
		// formatted with 20.
		ItemStack is = ItemUtils.buildItem(this.icon, (short)0, String.format(RFTB.getColoredMessage("vip.runneritem.name"), this.getName()), ChatColor.RED + "1 USE", this.vip_item ? RFTB.getColoredMessage("vip.runneritem.lore1") : this.price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), this.price) : RFTB.getColoredMessage("vip.runneritem.lore3"));
		is.setAmount(8);
		return is;
	}

	public String getName() {
		return RFTB.getColoredMessage("item.outgame.name.cobweb");
	}
}
