/*
 * Non-VIP Jeb Sheep beast skin costing 1000, shown as a WOOL icon and tied to the sheep mob type;
 * a click records it as the player's beast skin.
 */
package ak.CookLoco.RFTB.items.outgame.beastskins;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class JebSheepSkinItem extends BeastSkinItem {
	public JebSheepSkinItem() {
		this.vip_skin = false;
		this.price = 1000;
		this.icon = Material.WOOL;
		this.et = EntityType.SHEEP;
	}
	
	public void onClick(Player pl) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		mpl.setBeastSkin(this);
	}

	/**
	 * The lore picks among three messages: VIP text, a price line or a no-price line. Here price
	 * 1000 is above zero, giving vip.runneritem.lore2 with 1000.
	 */
	public ItemStack getItem() {
		return ItemUtils.buildItem(icon, (short) 0, String.format(RFTB.getColoredMessage("vip.skinitem.name"), getName()),
				(vip_skin ? RFTB.getColoredMessage("vip.skinitem.lore1") : (price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), price) : RFTB.getColoredMessage("vip.skinitem.lore3"))));
	}
	
	public String getName() {
		return "Jeb Sheep";
	}
}
