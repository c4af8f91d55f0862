/*
 * Defines the iron-hoe zapper tier, priced 600. A click shoots a tracked snowball forward and
 * advances the held item's durability by one until it breaks.
 */
package ak.CookLoco.RFTB.items.beastzapper;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.tasks.ZapperParticleTask;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;

public class IronZapperItem
  extends BeastZapperItem
{
  public IronZapperItem()
  {
    this.price = 600;
  }
  
  public void onClick(Player pl)
  {
    // The snowball appears at the block getTargetBlock yields within 2 blocks and travels at speed
    // 1 along the normalised look direction.
    Snowball sb = pl.getWorld().spawn(pl.getTargetBlock(null, 2).getLocation(), Snowball.class);
    sb.setVelocity(pl.getLocation().getDirection().normalize());
    ZapperParticleTask.trackZapperProjectile(sb);
    pl.playSound(pl.getLocation(), Sound.ANVIL_BREAK, 1.0F, 2.0F);
    Material m = pl.getItemInHand().getType();
    // Durability increases per use. Reaching the check at max minus one replaces the item with air
    // and plays the break sound.
    if (pl.getItemInHand().getDurability() == m.getMaxDurability() - 1) {
      pl.setItemInHand(new ItemStack(Material.AIR));
      pl.playSound(pl.getLocation(), Sound.ITEM_BREAK, 1.0F, 1.0F);
    } else {
      pl.getItemInHand().setDurability((short)(pl.getItemInHand().getDurability() + 1));
    }
  }
  
  public ItemStack getItem()
  {
    // Built at max minus 3, so the first two clicks raise it to max minus 1 and the third click
    // removes it.
    return ItemUtils.buildItem(Material.IRON_HOE, (short)(Material.IRON_HOE.getMaxDurability() - 3), RFTB.getColoredMessage("beastzapper.ironzapperitem.name"), RFTB.getColoredMessage("beastzapper.ironzapperitem.lore1"), RFTB.getColoredMessage("beastzapper.ironzapperitem.lore2"), String.format(RFTB.getColoredMessage("beastzapper.ironzapperitem.lore3"), this.price));
  }
}
