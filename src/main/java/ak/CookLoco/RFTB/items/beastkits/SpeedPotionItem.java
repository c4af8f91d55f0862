/*
 * Describes the speed potion kit, sold for 10, as a potion whose meta carries a custom speed
 * effect; clicking it does nothing in this class.
 */
package ak.CookLoco.RFTB.items.beastkits;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpeedPotionItem
  extends BeastKitItem
{
  public SpeedPotionItem()
  {
    this.price = 10;
  }
  
  public void onClick(Player pl) {}
  
  public ItemStack getItem()
  {
    ItemStack potion = ItemUtils.buildItem(Material.POTION, (short)16386, RFTB.getColoredMessage("menu.speedpotion.title"), RFTB.getColoredMessage("menu.speedpotion.lore1"), RFTB.getColoredMessage("menu.speedpotion.lore2"), String.format(RFTB.getColoredMessage("spectator.beastpassitem.lore3"), this.price));
    // The cast relies on buildItem returning a potion stack, whose meta is a PotionMeta.
    PotionMeta pm = (PotionMeta)potion.getItemMeta();
    // 200 ticks is ten seconds at the game's 20 ticks per second, and amplifier 0 is speed level
    // I. Passing true replaces any speed effect already on the meta.
    pm.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 200, 0), true);
    pm.setMainEffect(PotionEffectType.SPEED);
    // The meta is edited on a copy, so it must be set back on the stack for the effect to stick.
    potion.setItemMeta(pm);
    return potion;
  }
}
