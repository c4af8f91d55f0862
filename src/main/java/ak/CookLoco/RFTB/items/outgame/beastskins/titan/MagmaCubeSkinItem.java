/*
 * Defines a titan beast skin tied to the magma cube entity type, shown in menus as a lava bucket
 * and priced at zero. The constructor sets the inherited fields, getItem renders them as a named
 * menu item using titan message keys, and onClick records this skin on the clicking player's game
 * record.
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

public class MagmaCubeSkinItem extends BeastSkinItem {

    public MagmaCubeSkinItem() {
        titan_skin = true;
        price = 0;
        icon = Material.LAVA_BUCKET;
        et = EntityType.MAGMA_CUBE;
    }

    public void onClick(Player pl) {
        RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
        mpl.setBeastSkin(this);
    }

    public ItemStack getItem() {
        // The name comes from formatting the titan name template with getName(), and since
        // titan_skin is true the lore resolves to the titan lore1 message.
        return ItemUtils.buildItem(icon, (short) 1, String.format(RFTB.getColoredMessage("titan.skinitem.name"), getName()), titan_skin ? RFTB.getColoredMessage("titan.skinitem.lore1") : vip_skin ? RFTB.getColoredMessage("titan.skinitem.lore2") : vip_skin ? RFTB.getColoredMessage("titan.skinitem.lore3") : RFTB.getColoredMessage("titan.skinitem.lore4"));
    }

    public String getName() {
        return "Magmacube";
    }
}
