/*
 * Defines a VIP beast skin that pairs the skeleton entity type with the wither flag, shown as a
 * skull item and priced at zero. The constructor fills the inherited fields, getItem renders them
 * as a named menu item from the VIP message keys, and onClick stores this skin on the clicking
 * player's game record.
 */
package ak.CookLoco.RFTB.items.outgame.beastskins.vip;

import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItem;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WitherSkeletonSkinItem extends BeastSkinItem {

    public WitherSkeletonSkinItem() {
        vip_skin = true;
        price = 0;
        icon = Material.SKULL_ITEM;
        et = EntityType.SKELETON;
        // Separates this skin from a plain skeleton skin, since both use EntityType.SKELETON.
        wither = true;
    }

    public void onClick(Player pl) {
        RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
        mpl.setBeastSkin(this);
    }

    public ItemStack getItem() {
        // The damage value 1 is passed to the skull item as data; with vip_skin true the lore is
        // the VIP lore1 message.
        return ItemUtils.buildItem(icon, (short) 1, String.format(RFTB.getColoredMessage("vip.skinitem.name"), getName()), vip_skin ? RFTB.getColoredMessage("vip.skinitem.lore1") : price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), price) : RFTB.getColoredMessage("vip.skinitem.lore3"));
    }

    public String getName() {
        return "Wither Skeleton";
    }
}
