/*
 * Beast shop chest of 54 slots: skins fill the top rows, beast zappers start at slot 36, beast
 * kits at 45, and the beast pass sits in slot 53. onItemClick tries the clicked stack as a kit,
 * then the pass, then a skin, then a zapper, and stops at the first match; every matched click
 * closes the chest. getInventory(Player) marks owned entries with a lore line and glow, while
 * getInventory() lays out the plain items, both writing into the one inv made in the constructor.
 */
package ak.CookLoco.RFTB.menus.menu;

import ak.CookLoco.RFTB.items.BeastPassItem;
import ak.CookLoco.RFTB.items.BeastZapperItems;
import ak.CookLoco.RFTB.items.OutgameItems;
import ak.CookLoco.RFTB.items.beastkits.BeastKitItem;
import ak.CookLoco.RFTB.items.beastkits.BeastKitItems;
import ak.CookLoco.RFTB.items.beastzapper.BeastZapperItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.lib.EnchantGlow;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BeastShopMenu extends InventoryMenu{
	
	public BeastShopMenu(){
		this.name = RFTB.getColoredMessage("shop.beastshopitem.title");
		this.size = 54;
		this.inv = Bukkit.createInventory(null, size, name);
	}
	@Override
	public void onItemClick(Player pl, ItemStack is) {
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		
		BeastKitItem bki = BeastKitItems.getBeastKitItem(is);
		if(bki != null){
			// A free kit (price 0) passes whatever the balance; no coins are deducted here.
			if(bki.getPrice() > 0 && mpl.getCoins() < bki.getPrice()){
				pl.sendMessage(String.format(RFTB.getColoredMessage("menu.beastmenu.beastkit"), bki.getPrice()));
				pl.sendMessage(RFTB.getColoredMessage("menu.beastmenu.beastkit.promo"));
				pl.closeInventory(); 
				return;
			}else{
				ItemUtils.addItemInverse(pl, ItemUtils.removePrice(bki.getItem().clone()));
				pl.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD.toString() + bki.getItem().getItemMeta().getDisplayName() + " EQUIPPED!");
				pl.sendMessage(ChatColor.GRAY + "You will be charged for this item at the start of your next game.");
				pl.closeInventory(); 
				return;
			}
		}
		
		// The pass is matched by full ItemStack equality with the stored pass icon, so any
		// difference in its meta stops the match.
		if(is.equals(OutgameItems.BEAST_PASS.getItem())){
			BeastPassItem pass = new BeastPassItem();
			if(pass.price > 0 && mpl.getCoins() < pass.price){
				pl.sendMessage(String.format(RFTB.getColoredMessage("menu.beastmenu.beastpass"), pass.price));
				pl.sendMessage(RFTB.getColoredMessage("menu.beastmenu.beastpass.promo"));
				pl.closeInventory(); 
				return;
			}else{
				// A second pass is refused; otherwise the flag is set and the pass item is given
				// without taking coins.
				if(mpl.hasBeastPass()){
					pl.sendMessage(RFTB.getColoredMessage("menu.beastmenu.beastpass.duplicatepass"));
					pl.closeInventory(); 
					return;
				}
				mpl.setBeastPass(true);
				ItemUtils.addItemInverse(pl, ItemUtils.removePrice(pass.getItem()));
				pl.closeInventory(); 
				return;
			}
		}
		
		BeastSkinItem bsi = BeastSkinItems.getBeastSkinItem(is);
		if(bsi != null){
			// Permission checks come first, so a VIP or titan skin is refused to players lacking
			// rftb.vip.beast.1 or .2 even if they own it or could pay.
			if(bsi.isVIP() && !pl.hasPermission("rftb.vip.beast.1")){
				pl.sendMessage(String.format(RFTB.getColoredMessage("menu.beastmenu.beastskin.nonvip"), bsi.getName()));
				pl.sendMessage(RFTB.getColoredMessage("menu.beastmenu.beastskin.vippromo"));
				pl.closeInventory();
				return;
			}
			if(bsi.isTitan() && !pl.hasPermission("rftb.vip.beast.2")){
				pl.sendMessage(String.format(RFTB.getColoredMessage("menu.beastmenu.beastskin.nontitan"), bsi.getName()));
				pl.sendMessage(RFTB.getColoredMessage("menu.beastmenu.beastskin.titanpromo"));
				pl.closeInventory();
				return;
			}
			// A skin already owned is applied again at no cost; only unowned skins reach the price
			// check and are recorded with addBeastSkin.
			if(mpl.hasBeastSkin(bsi)){
				bsi.onClick(pl);
				pl.closeInventory(); 
				return;
			}
			if(bsi.getPrice() > 0 && mpl.getCoins() < bsi.getPrice()){
				pl.sendMessage(String.format(RFTB.getColoredMessage("menu.beastmenu.beastskin"), bsi.getPrice(), bsi.getName()));
				pl.sendMessage(RFTB.getColoredMessage("menu.beastmenu.beastskin.promo"));
				pl.closeInventory(); 
				return;
			}
			if(bsi.getPrice() > 0)
				mpl.removeCoins(bsi.getPrice());
			mpl.addBeastSkin(bsi);
			bsi.onClick(pl);
			pl.closeInventory(); 
			return;
		}
		
		// Zappers are keyed by the clicked stack's lowercase material name, not by its meta.
		BeastZapperItem bzi = BeastZapperItems.getBeastZapperItem(is.getType().name().toLowerCase());
		if(bzi != null){
			if(mpl.getBeastZapper().getItem().getType().name().equalsIgnoreCase(is.getType().name().toLowerCase())){
				pl.sendMessage(RFTB.getColoredMessage("menu.beastzapper.already.item"));
				pl.closeInventory(); 
				return;
			}
			// Upgrades go one shot step at a time: with a 2-shot zapper, a 4-shot one is refused
			// here, a 3-shot one passes, and one with 2 or fewer shots is stopped by the next
			// check.
			if(getShots(bzi) > (getShots(mpl.getBeastZapper()) + 1)){
				pl.sendMessage(RFTB.getColoredMessage("menu.beastzapper.cannot.purchase"));
				pl.closeInventory();
				return;
			}
			if(getShots(mpl.getBeastZapper()) >= getShots(bzi)){
				pl.sendMessage(RFTB.getColoredMessage("menu.beastzapper.better.item"));
				pl.closeInventory(); 
				return;
			}
			if(bzi.getPrice() > 0 && mpl.getCoins() < bzi.getPrice()){
				pl.sendMessage(String.format(RFTB.getColoredMessage("menu.beastzapper.nomoney"), bzi.getPrice(), is.getItemMeta().getDisplayName()));
				pl.sendMessage(RFTB.getColoredMessage("menu.beastzapper.generalpromo"));
				pl.closeInventory(); 
				return;
			}
			if(bzi.getPrice() > 0)
				mpl.removeCoins(bzi.getPrice());
			mpl.setBeastZapper(bzi);
			pl.closeInventory(); 
			return;
		}
	}
	
	// Shot count is the leading number of the first lore line ending in "Shots"
	private int getShots(BeastZapperItem bzi) {
		ItemStack is = bzi.getItem();
		if(!is.hasItemMeta() || !is.getItemMeta().hasLore()) return 0;
		for(String s : is.getItemMeta().getLore())
			if(s.endsWith("Shots")){
				// Color codes are stripped from the first word before parsing, so a colored "3
				// Shots" gives 3; a non-numeric first word throws NumberFormatException, and
				// missing meta, lore or Shots line gives 0.
				return Integer.parseInt(ChatColor.stripColor(s.split(" ")[0]));
			}
		return 0;
	}

	/**
	 * Builds the shop for one player, marking owned skins and zappers with an owned lore line and
	 * glow; the marks are written into the shared inv.
	 */
	public Inventory getInventory(Player pl) {
		int index = -1;
		boolean vip = false;
		boolean titan = false;
		
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		
		for(BeastSkinItems bsi : BeastSkinItems.values()){
			index++;
			
			// Skins fill slots from 0; the first VIP skin jumps to slot 9 and the first titan skin
			// to 18, later ones following on, e.g. three regular skins take 0 to 2 and the next
			// VIP skin takes 9.
			if(bsi.getBeastSkinItem().isVIP() && !vip){
				index = 9;
				vip = true;
			}
			if(bsi.getBeastSkinItem().isTitan() && !titan){
				index = 18;
				titan = true;
			}
			
			ItemStack is = bsi.getItem().clone();
			
			// A skin counts as owned when bought, or when it is VIP or titan and the player has
			// the matching permission.
			if(mpl.hasBeastSkin(bsi.getBeastSkinItem()) ||
					(bsi.getBeastSkinItem().isVIP() && pl.hasPermission("rftb.vip.beast.1")) ||
					(bsi.getBeastSkinItem().isTitan() && pl.hasPermission("rftb.vip.beast.2"))){
				List<String> lore = is.getItemMeta().getLore();
				
				if(!lore.contains(RFTB.getColoredMessage("menu.beastmenu.owned"))){
					lore.add(RFTB.getColoredMessage("menu.beastmenu.owned"));
					ItemMeta im = is.getItemMeta();
					im.setLore(lore);
					is.setItemMeta(im);
				}
				
				is = EnchantGlow.addGlow(is);
			}
			
			inv.setItem(index, is);
		}
		
		index = 36;
	   	 for(BeastZapperItems bzi : BeastZapperItems.values()){
	   		ItemStack is = bzi.getBeastZapperItem().getItem().clone();
	   		
	   		// A zapper counts as owned when the player's current zapper has at least as many
	   		// shots, so lower tiers show as owned too.
	   		if(getShots(mpl.getBeastZapper()) >= getShots(bzi.getBeastZapperItem())){
	   			List<String> lore = is.getItemMeta().getLore();
		   		
	   			if(!lore.contains(RFTB.getColoredMessage("menu.beastmenu.owned"))){
	   				lore.add(RFTB.getColoredMessage("menu.beastmenu.owned"));
	   				ItemMeta im = is.getItemMeta();
	   				im.setLore(lore);
	   				is.setItemMeta(im);
	   			}
	   			
	   			is = EnchantGlow.addGlow(is);
	   		}
	   		
	   		inv.setItem(index, is);
	   		
	   		index++;
	   	 }
	   	 
	   	 index = 45;
	   	 for(BeastKitItems bkis : BeastKitItems.values()){
	   		 inv.setItem(index, bkis.getBeastKitItem().getItem());
	   		 index++;
	   	 }
		
		index = 53;
		inv.setItem(index, OutgameItems.BEAST_PASS.getItem());
		
		return inv;
	}
	
	@Override
	public Inventory getInventory() {
		// Same layout as the per-player view but with the stored items unmarked, overwriting any
		// marks getInventory(Player) left in the same slots.
		int index = -1;
		boolean vip = false;
		boolean titan = false;
		

		for(BeastSkinItems bsi : BeastSkinItems.values()){
			index++;
			
			if(bsi.getBeastSkinItem().isVIP() && !vip){
				index = 9;
				vip = true;
			}
			if(bsi.getBeastSkinItem().isTitan() && !titan){
				index = 18;
				titan = true;
			}
			
			inv.setItem(index, bsi.getItem());
		}
		
		index = 36;
	   	 for(BeastZapperItems bzi : BeastZapperItems.values()){
	   		inv.setItem(index, bzi.getBeastZapperItem().getItem());
	   		
	   		index++;
	   	 }
	   	 
	   	 index = 45;
	   	 for(BeastKitItems bkis : BeastKitItems.values()){
	   		 inv.setItem(index, bkis.getBeastKitItem().getItem());
	   		 index++;
	   	 }
		
		index = 53;
		inv.setItem(index, OutgameItems.BEAST_PASS.getItem());
		
		return inv;
	}
}
