/*
 * Chest of 18 slots listing each game as a carpet icon, plus a head in the last slot that returns
 * the player to the main spawn. Clicking an icon resolves the game from the icon's uncolored name
 * and then joins the pregame, enters as spectator, or refuses with a message.
 */
package ak.CookLoco.RFTB.menus.menu;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MapSelectMenu extends InventoryMenu{
	
	public MapSelectMenu(){
		name = RFTB.getColoredMessage("menu.mapselectmenu.title");
		size = 18;
		this.inv = Bukkit.createInventory(null, size, name);
		int index = -1;
		
		// Icons fill slots from 0 in game_map's iteration order; the head at size - 1, slot 17, is
		// set after them.
		for(Game mc : Games.game_map.values()){
			index++;
			inv.setItem(index, getMapIcon(mc));
		}
		
		index = size - 1;
		inv.setItem(index, ItemUtils.buildItem(Material.SKULL_ITEM, (short)3,RFTB.getColoredMessage("menu.mapselectmenu.name")));
	}
	
	@Override
	public void onItemClick(Player pl, ItemStack is) {
		
		if(is.getType() == Material.SKULL_ITEM){
			pl.teleport(RFTB.getPlugin().getServer().getWorlds().get(0).getSpawnLocation());
			return;
		}
		
		String map = getMapName(is);
		if(map == null) return;
		Game mg = Games.getGame(map);
		if(mg == null) return;
		RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
		
		// Without rftb.vip.arena.full a full game is refused; without rftb.vip.arena.progress a
		// started game is refused.
		if(!pl.hasPermission("rftb.vip.arena.full") && mg.getCurrentPlayers() >= mg.getMaxPlayers()){
			pl.sendMessage(String.format(RFTB.getColoredMessage("menu.mapselect.mapfull"), map));
			pl.sendMessage(RFTB.getColoredMessage("menu.mapselect.mapfull.promo"));
			return;
		}
		
		
		if(!pl.hasPermission("rftb.vip.arena.progress") && mg.hasGameStarted()){
			pl.sendMessage(String.format(RFTB.getColoredMessage("menu.mapselect.staredmap"), map));
			pl.sendMessage(RFTB.getColoredMessage("menu.mapselect.spectate"));
			return;
		}
		
		// Started games place the player at the runner spawn as a spectator; a pregame game is
		// joined only below capacity, which matters for full-arena permission holders who passed
		// the first check.
		if(mg.hasGameStarted()){
			mpl.getBukkitPlayer().teleport(mg.getRunnerSpawn());
			mpl.setSpectating(true);
		}else
			if(mg.getCurrentPlayers() < mg.getMaxPlayers())
				pl.teleport(mg.getPregameSpawn());
			else
				pl.sendMessage(RFTB.getColoredMessage("menu.mapselect.cannot.join"));
	}
	
	public String getMapName(ItemStack is){
		if(is == null || !is.hasItemMeta() || !is.getItemMeta().hasDisplayName()) return null;
		// Icons are named red plus the game name, so stripping color gives back the name passed to
		// Games.getGame.
		return ChatColor.stripColor(is.getItemMeta().getDisplayName());
	}
	
	public ItemStack getMapIcon(Game mc){
		// Carpet data and status agree: 1 and in-game once started, else 2 and starting when the
		// countdown runs or the game is full, else 0 and pregame.
		short meta = (short) ((mc.hasGameStarted()) ? 1 : (mc.hasRunnerCountdownStarted() || mc.getCurrentPlayers() >= mc.getMaxPlayers()) ? 2 : 0);
		String status = (mc.hasGameStarted()) ? RFTB.getColoredMessage("game.status.match.ingame") : (mc.hasRunnerCountdownStarted() || mc.getCurrentPlayers() >= mc.getMaxPlayers()) ? RFTB.getColoredMessage("game.status.match.starting") : RFTB.getColoredMessage("game.status.match.pregame");
		String player_count = ChatColor.GRAY.toString() + mc.getCurrentPlayers() + " / " + mc.getMaxPlayers();
		
		return ItemUtils.buildItem(Material.CARPET, meta, ChatColor.RED + mc.getName(), status, player_count);
	}

	@Override
	public Inventory getInventory() {
		// Rebuilds every icon so status and counts are current when shown; the head takes its name
		// and lore from other message keys than in the constructor.
		int index = -1;
		
		for(Game mc : Games.game_map.values()){
			index++;
			inv.setItem(index, getMapIcon(mc));
		}
		
		index = size - 1;
		inv.setItem(index, ItemUtils.buildItem(Material.SKULL_ITEM, (short)3,RFTB.getColoredMessage("menu.mapselectmenu.inventory"),RFTB.getColoredMessage("menu.mapselectmenu.lore")));
		
		return inv;
	}
}
