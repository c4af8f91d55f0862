/*
 * Defines a titan beast skin tied to the creeper entity type with the charged flag set, shown as a
 * skull item. The constructor fills the inherited fields, getItem builds the labelled menu item
 * from the titan message keys, and onClick looks up the player's game record by name and stores
 * this skin on it.
 */
package ak.CookLoco.RFTB.items.outgame.beastskins.titan;

import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItem;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChargedCreeperSkinItem extends BeastSkinItem {

    public ChargedCreeperSkinItem() {
        titan_skin = true;
        price = 0;
        icon = Material.SKULL_ITEM;
        et = EntityType.CREEPER;
        // Separates this skin from a plain creeper skin, since both use EntityType.CREEPER.
        charged = true;
    }

    public void onClick(Player pl) {
        RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
        mpl.setBeastSkin(this);
    }

    public ItemStack getItem() {
        // Because titan_skin is set to true in the constructor, the first branch wins and the lore
        // is always the titan lore1 message.
        return ItemUtils.buildItem(icon, (short) 4, String.format(RFTB.getColoredMessage("titan.skinitem.name"), getName()), titan_skin ? RFTB.getColoredMessage("titan.skinitem.lore1") : vip_skin ? RFTB.getColoredMessage("titan.skinitem.lore2") : vip_skin ? RFTB.getColoredMessage("titan.skinitem.lore3") : RFTB.getColoredMessage("titan.skinitem.lore4"));
    }

    public String getName() {
        return "Charged Creeper";
    }
}
