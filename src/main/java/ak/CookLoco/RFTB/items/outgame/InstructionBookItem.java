/*
 * Builds the written instruction book; clicking it does nothing.
 */
package ak.CookLoco.RFTB.items.outgame;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class InstructionBookItem extends OutgameItem {
    public void onClick(Player pl) {
    }
    public ItemStack getItem() {
        ItemStack is = ItemUtils.buildItem(Material.WRITTEN_BOOK, (short) 0,RFTB.getColoredMessage("shop.instructionbookitem.name"),"");
        // The cast holds because the stack is a written book. Title, author and two pages come
        // from messages, and setItemMeta writes the edited meta back, since getItemMeta hands out
        // a copy.
        BookMeta bm = (BookMeta) is.getItemMeta();
        bm.setAuthor(RFTB.getColoredMessage("shop.instructionbookitem.author"));
        bm.setTitle(RFTB.getColoredMessage("shop.instructionbookitem.name"));
        bm.setPages(RFTB.getColoredMessage("shop.instructionbookitem.lore1"),RFTB.getColoredMessage("shop.instructionbookitem.lore2"));
        is.setItemMeta(bm);
        return is;
    }
}
