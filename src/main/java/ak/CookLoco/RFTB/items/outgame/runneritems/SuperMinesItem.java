/*
 * Defines a VIP super mine runner item; clicking it adds two single-use wooden pressure plates,
 * whose name comes from the message file, to the player's runner items.
 */
package ak.CookLoco.RFTB.items.outgame.runneritems;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SuperMinesItem extends RunnerItem {
	public SuperMinesItem() {
		this.vip_item = true;
		this.price = 0;
		this.icon = Material.WOOD_PLATE;
	}

	@Override
	public void onClick(Player pl) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		mpl.addRunnerItem(getItem());
	}

	public ItemStack getItem() {
		// Since vip_item is true, the lore is lore1 regardless of the zero price, and the red "1
		// USE" line comes before it.
		ItemStack is = ItemUtils.buildItem(this.icon, (short)0, String.format(RFTB.getColoredMessage("vip.runneritem.name"), this.getName()), ChatColor.RED + "1 USE", this.vip_item ? RFTB.getColoredMessage("vip.runneritem.lore1") : this.price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), this.price) : RFTB.getColoredMessage("vip.runneritem.lore3"));
		// Each purchase gives two plates, the same amount as the stone mines.
		is.setAmount(2);
		return is;
	}

	public String getName() {
		return RFTB.getColoredMessage("item.outgame.name.supermine");
	}
}
