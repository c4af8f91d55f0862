/*
 * Catalogue of all seventeen beast skins, each wrapping one shared skin instance and the item
 * stack that instance built. Lookups go either from an enum constant to its skin, or from an item
 * in hand back to its skin by display name.
 */
package ak.CookLoco.RFTB.items.outgame.beastskins;

import ak.CookLoco.RFTB.items.outgame.beastskins.titan.ChargedCreeperSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.titan.MagmaCubeSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.titan.WitherSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.vip.BlazeSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.vip.EndermanSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.vip.HerobrineSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.vip.IronGolemSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.vip.PigZombieSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.vip.SnowGolemSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.vip.WitherSkeletonSkinItem;

import org.bukkit.inventory.ItemStack;

public enum BeastSkinItems {
    CREEPER(new CreeperSkinItem()),
    MUSHROOM_COW(new MushroomCowSkinItem()),
    SILVERFISH(new SilverfishSkinItem()),
    SQUID(new SquidSkinItem()),
    VILLAGER(new VillagerSkinItem()),
    ZOMBIE(new ZombieSkinItem()),
    JEB_SHEEP(new JebSheepSkinItem()),
    BLAZE(new BlazeSkinItem()),
    PIG_ZOMBIE(new PigZombieSkinItem()),
    ENDERMAN(new EndermanSkinItem()),
    IRON_GOLEM(new IronGolemSkinItem()),
    HEROBRINE(new HerobrineSkinItem()),
    SNOW_GOLEM(new SnowGolemSkinItem()),
    WITHER_SKELETON(new WitherSkeletonSkinItem()),
    CHARGED_CREEPER(new ChargedCreeperSkinItem()),
    MAGMACUBE(new MagmaCubeSkinItem()),
    WITHER(new WitherSkinItem());

    ItemStack is;
    BeastSkinItem bsi;

    /**
     * The stack is built once, when the enum class loads, so its text uses the messages available
     * at that moment.
     */
    BeastSkinItems(BeastSkinItem skin) {
        bsi = skin;
        is = skin.getItem();
    }

    public ItemStack getItem() {
        return is;
    }

    public BeastSkinItem getBeastSkinItem() {
        return bsi;
    }

    /**
     * Finds the skin whose freshly built item has the same display name as is. A null stack, or
     * one without a display name, matches nothing and yields null. If two skins ever shared a
     * display name, the earlier constant would win.
     */
    public static BeastSkinItem getBeastSkinItem(ItemStack is) {
        for (BeastSkinItems bsis : BeastSkinItems.values()) {
            if (is == null || !is.hasItemMeta() || !is.getItemMeta().hasDisplayName())
                continue;
            if (bsis.getBeastSkinItem().getItem().getItemMeta().getDisplayName().equals(is.getItemMeta().getDisplayName()))
                return bsis.getBeastSkinItem();
        }
        return null;
    }

    /**
     * Returns null when the cached stack has no display name.
     */
    public String getItemName() {
        if (is == null || !is.hasItemMeta() || !is.getItemMeta().hasDisplayName())
            return null;
        return is.getItemMeta().getDisplayName();
    }
}
