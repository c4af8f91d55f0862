/*
 * Defines a non-VIP mine runner item costing 40; clicking it adds a stack of two single-use stone
 * pressure plates, named from the message file, to the player's runner items.
 */
package ak.CookLoco.RFTB.items.outgame.runneritems;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MinesItem extends RunnerItem {
	public MinesItem() {
		this.vip_item = false;
		this.price = 40;
		this.icon = Material.STONE_PLATE;
	}

	@Override
	public void onClick(Player pl) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		mpl.addRunnerItem(getItem());
	}

	public ItemStack getItem() {
		// With vip_item false and a price of 40, which is above zero, the lore takes lore2
		// formatted with 40.
		ItemStack is = ItemUtils.buildItem(this.icon, (short)0, String.format(RFTB.getColoredMessage("vip.runneritem.name"), this.getName()), ChatColor.RED + "1 USE", this.vip_item ? RFTB.getColoredMessage("vip.runneritem.lore1") : this.price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), this.price) : RFTB.getColoredMessage("vip.runneritem.lore3"));
		// Each purchase gives two plates, compared with eight for cobwebs.
		is.setAmount(2);
		return is;
	}

	public String getName() {
		return RFTB.getColoredMessage("item.outgame.name.mine");
	}
}
