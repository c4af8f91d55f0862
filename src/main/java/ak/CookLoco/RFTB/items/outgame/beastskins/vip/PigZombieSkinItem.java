/*
 * Defines a VIP beast skin tied to the pig zombie entity type, shown in menus as a gold sword with
 * a price of zero. The constructor fills the inherited fields, getItem renders them as a named
 * item from the VIP message keys, and onClick stores this skin on the clicking player's game
 * record, found by name.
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

public class PigZombieSkinItem extends BeastSkinItem {

    public PigZombieSkinItem() {
        vip_skin = true;
        price = 0;
        icon = Material.GOLD_SWORD;
        et = EntityType.PIG_ZOMBIE;
    }

    public void onClick(Player pl) {
        RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
        mpl.setBeastSkin(this);
    }

    public ItemStack getItem() {
        // Since vip_skin is true, the first branch is taken and the lore is the VIP lore1 message,
        // so the price of zero is never shown.
        return ItemUtils.buildItem(icon, (short) 0, String.format(RFTB.getColoredMessage("vip.skinitem.name"), getName()), vip_skin ? RFTB.getColoredMessage("vip.skinitem.lore1") : price > 0 ? String.format(RFTB.getColoredMessage("vip.runneritem.lore2"), price) : RFTB.getColoredMessage("vip.skinitem.lore3"));
    }

    public String getName() {
        return "Pig Zombie";
    }
}
