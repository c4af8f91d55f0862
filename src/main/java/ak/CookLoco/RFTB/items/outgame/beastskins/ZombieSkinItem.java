/*
 * Defines a beast skin tied to the zombie entity type, shown in menus as rotten flesh with a price
 * of 100. The constructor fills the fields inherited from BeastSkinItem, getItem turns them into a
 * labelled menu item, and onClick stores this instance as the clicking player's beast skin.
 */
package ak.CookLoco.RFTB.items.outgame.beastskins;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ZombieSkinItem extends BeastSkinItem {

    public ZombieSkinItem() {
        vip_skin = false;
        price = 100;
        icon = Material.ROTTEN_FLESH;
        et = EntityType.ZOMBIE;
    }

    public void onClick(Player pl) {
        RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
        mpl.setBeastSkin(this);
    }

    public ItemStack getItem() {
        // The lore is the VIP line when vip_skin is set, the price line when price is above zero,
        // and otherwise a third line; with vip_skin false and price 100, the price message is
        // formatted with 100.
        return ItemUtils.buildItem(icon, (short) 0, String.format(RFTB.getColoredMessage("vip.skinitem.name"), getName()), vip_skin ? RFTB.getColoredMessage("vip.skinitem.lore1") : price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), price) : RFTB.getColoredMessage("vip.skinitem.lore3"));
    }

    public String getName() {
        return "Zombie";
    }
}
