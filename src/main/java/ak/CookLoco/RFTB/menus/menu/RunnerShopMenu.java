/*
 * Nine-slot runner shop: each runner item fills a slot from 0, and clicking one checks coins and
 * VIP permission before making it the player's runner kit.
 */
package ak.CookLoco.RFTB.menus.menu;

import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItem;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RunnerShopMenu extends InventoryMenu{
	
	public RunnerShopMenu(){
		this.name = RFTB.getColoredMessage("shop.runnershopitem.title");
		// Nine slots, so at most nine runner items fit.
		this.size = 9;
		this.inv = Bukkit.createInventory(null, size, name);
		
		int index = -1;
		
		for(RunnerItems ri : RunnerItems.values()){
			index++;
			
			inv.setItem(index, ri.getItem());
		}
	}
	
	@Override
	public void onItemClick(Player pl, ItemStack is) {
		RunnerItem ri = RunnerItems.getRunnerItem(is);
		if(ri == null) return;
		
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		
		// The coin check runs before the VIP check; a free item (price 0) passes regardless of
		// balance, and no coins are taken here.
		if(ri.getPrice() > 0 && mpl.getCoins() < ri.getPrice()){
			pl.sendMessage(String.format(RFTB.getColoredMessage("menu.runnershop.nomoney"), ri.getPrice(), ri.getName()));
			pl.sendMessage(RFTB.getColoredMessage("menu.runnershop.promo"));
			pl.closeInventory();
			return;
		}
		
		if(ri.isVIP() && !pl.hasPermission("rftb.vip.runner")){
			pl.sendMessage(RFTB.getColoredMessage("menu.runnershop.nonvip"));
			pl.sendMessage(RFTB.getColoredMessage("menu.runnershop.nonvip.promo"));
			pl.closeInventory();
			return;
		}
		
		// The kit is set before the item's own onClick runs, then the chest closes.
		mpl.setRunnerKit(ri);
		
		pl.sendMessage(String.format(RFTB.getColoredMessage("menu.runnershop.selected.item"), ri.getName()));
		pl.sendMessage(RFTB.getColoredMessage("menu.runnershop.item.charged"));
		
		ri.onClick(pl);
		
		pl.closeInventory(); 
	}

	/**
	 * Places a clone of each runner item in order, so changes to the returned slots leave the
	 * stored items unchanged.
	 */
	public Inventory getInventory(Player pl) {
		int index = -1;
		for(RunnerItems rsi : RunnerItems.values()){
			index++;
			inv.setItem(index, rsi.getItem().clone());
		}
		
		return inv;
	}
	
	@Override
	public Inventory getInventory() {
		int index = -1;
		for(RunnerItems ri : RunnerItems.values()){
			index++;
			inv.setItem(index, ri.getItem());
		}
		return inv;
	}

}
