/*
 * Holds one online player's game state: owned beast skins, runner items, zapper, current game,
 * spectator mode, checkpoint and beast pass. The constructor registers the record in
 * RFTB.player_map under the player name. Then load reads or creates the player's database row, and
 * unload writes the row back when flagged, queues metadata cleanup and removes the record from the
 * map. Most setters act on the live player, looked up by name, and send messages, sounds and
 * scoreboard refreshes. Coin methods go through Vault or PlayerPoints, as the "economy" config
 * value selects.
 */
package ak.CookLoco.RFTB.rftb2.player;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.items.BeastZapperItems;
import ak.CookLoco.RFTB.items.beastzapper.BeastZapperItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItems;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItem;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItems;
import ak.CookLoco.RFTB.items.spectator.SpectatorItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.database.Querys;
import ak.CookLoco.RFTB.rftb2.database.SQLConnectionThread;
import ak.CookLoco.RFTB.rftb2.lib.Hologram;
import ak.CookLoco.RFTB.rftb2.lib.ScoreboardAPI;
import ak.CookLoco.RFTB.rftb2.tasks.PlayerMetadataGCTask;
import ak.CookLoco.RFTB.rftb2.utils.PlayerPointsUtils;
import ak.CookLoco.RFTB.rftb2.utils.VaultUtils;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class RFTBPlayer {
	
	//FIELDS
	
	private String player_name = null;
	/**
	 * Player captured at construction; getBukkitPlayer looks the player up by name instead, while
	 * the coin methods and getCheckPoints use this field directly.
	 */
	private Player player = null;
	private String uuid = null;
	private Game game;
	private boolean spectating;
	/**
	 * Owned runner items; addRunnerItem keeps out equal duplicates, and getRunnerItems empties the
	 * list as it reads it.
	 */
	private List<ItemStack> pregame_items = new ArrayList<ItemStack>();
	private RunnerItem runner_kit;
	private RFTB rftb = RFTB.getPlugin();
	private BeastZapperItem bzi;
	/**
	 * Names of owned beast skins, compared against BeastSkinItems names in load and hasBeastSkin.
	 */
	private HashSet<String> beast_skins = new HashSet<String>();
	private Location checkpoint;
	private Hologram checkpoint_hologram;
	private boolean beast_pass = false;
	
	//METHODS
	
	public RFTBPlayer(Player p){
		this.player = p;
		this.player_name = p.getName();
		// Registering here makes the record reachable through the map before load has run.
		RFTB.player_map.put(this.player_name, this);
	}
	
	public boolean isValid(){
		// Valid only while a player with this name is online.
		return (this.player_name != null && rftb.getServer().getPlayer(this.player_name) != null);
	}
	
	public boolean load(){
		PreparedStatement pst;
		String escaped_name = StringEscapeUtils.escapeSql(this.player_name);
		try{
			// The SQL-escaped name is placed into the select query with String.format, and the
			// query template depends on whether MySQL or SQLite is configured.
			pst =  SQLConnectionThread.getConnection().prepareStatement(String.format((RFTB.isMysql()) ? Querys.MYSQL_SELECT_DATA.getQuery() : Querys.SQLITE_SELECT_DATA.getQuery(), escaped_name));
			pst.execute();
			ResultSet rs = pst.getResultSet();
			if(rs.next()){
				String zapper_material = rs.getString("beast_zapper");
				// A null zapper column falls back to the wood zapper.
				bzi = zapper_material != null ? BeastZapperItems.getBeastZapperItem(zapper_material) : BeastZapperItems.WOOD_ZAPPER.getBeastZapperItem();
				if(rs.getString("beast_skins") != null){
					String owned_beast_skins = rs.getString("beast_skins");
					// The stored list is split on commas, and each known skin whose name equals
					// one of the parts is added, so "A,B" grants the skins named exactly A and B.
					for(BeastSkinItems bsis : BeastSkinItems.values()) if(java.util.Arrays.asList(owned_beast_skins.split(",")).contains(bsis.getBeastSkinItem().getName())) addBeastSkin(bsis.getBeastSkinItem());
				}
				if(rs.getString("runner_items") != null){
					String owned_runner_items = rs.getString("runner_items");
					// Runner items are matched by containment instead: any item whose name occurs
					// anywhere in the stored text is added.
					for(RunnerItems ris : RunnerItems.values()) if(owned_runner_items.contains(ris.getRunnerItem().getName())) addRunnerItem(ris.getItem());
				}
			}
			else{
				// No row yet, so the select statement is closed, a new row is inserted for the
				// name, and the player starts with the wood zapper.
				pst.close();
				pst =  SQLConnectionThread.getConnection().prepareStatement(String.format((RFTB.isMysql()) ? Querys.MYSQL_INSERT_DATA.getQuery() : Querys.SQLITE_INSERT_DATA.getQuery(), escaped_name));
				pst.executeUpdate();
				bzi = BeastZapperItems.WOOD_ZAPPER.getBeastZapperItem();
			}
			pst.close();
			return true;
		} catch(Exception err){
			err.printStackTrace();
			return false;
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public boolean unload(){
		// Values are serialized before the upload check, and the runner-item conversion empties
		// pregame_items through getRunnerItems whether or not anything is written.
		String beast_skin_string = StringEscapeUtils.escapeSql(convertBeastSkinsToString());
		String beast_zapper_string = StringEscapeUtils.escapeSql((bzi != null) ? bzi.getItem().getType().name().toLowerCase() : "");
		String runner_item_string = StringEscapeUtils.escapeSql(convertRunnerItemsToString());
		// Data is written only when the live player carries "upload_me" metadata; otherwise the
		// record is dropped without saving.
		if(getBukkitPlayer().hasMetadata("upload_me")){
			String update_query = String.format((RFTB.isMysql()) ? Querys.MYSQL_UPDATE_DATA.getQuery() : Querys.SQLITE_UPDATE_DATA.getQuery(), beast_skin_string, beast_zapper_string, runner_item_string, StringEscapeUtils.escapeSql(this.player_name));
			try{
				PreparedStatement pst = SQLConnectionThread.getConnection().prepareStatement(update_query);
				pst.executeUpdate();
				pst.close();
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		// The lowercased name is queued so that PlayerMetadataGCTask can clear this player's
		// metadata later.
		PlayerMetadataGCTask.players_to_remove_metadata.add(this.player_name.toLowerCase());
		// Delete the player's saved data file in every world
		for(World w : RFTB.getPlugin().getServer().getWorlds()){
			new File(w.getName() + "/playerdata/" + this.uuid + ".dat").delete();
		}
		RFTB.player_map.cleanupRFTBPlayer(this.player_name);
		RFTB.player_map.remove(this.player_name);
		return true;
	}
	
	public Player getBukkitPlayer(){
		// Null when no player with this name is online, so callers that chain calls on the result
		// need the player online.
		return RFTB.getPlugin().getServer().getPlayer(this.player_name);
	}
	
	public void setBarMessage(String msg){
		// Messages are stored per name in the bar task's maps; this form leaves any stored bar
		// level as it is.
		RFTB.barTask.bar_messages.put(this.player_name, msg);
	}
	
	public void setBarMessage(String msg, float percent){
		RFTB.barTask.bar_messages.put(this.player_name, msg);
		RFTB.barTask.bar_levels.put(this.player_name, percent);
	}
	
	private String convertBeastSkinsToString(){
		String skins_string = "";
		for(String s : this.beast_skins) skins_string += s + ",";
		// Strips the trailing comma, so {A, B} becomes "A,B" and an empty set gives "".
		if(skins_string.endsWith(",")) skins_string = skins_string.substring(0, skins_string.length() - 1);
		return skins_string;
	}
	
	private String convertRunnerItemsToString(){
		String runner_items = "";
		// Each item is stored by its display name, which load later matches against RunnerItems
		// names.
		for(ItemStack is : getRunnerItems()) runner_items += is.getItemMeta().getDisplayName() + ",";
		if(runner_items.endsWith(",")) runner_items = runner_items.substring(0, runner_items.length() - 1);
		return runner_items;
	}
	
	public void updateScoreboard(boolean force_new_scoreboard){
		ScoreboardAPI.getScoreboard(this.player_name, force_new_scoreboard);
	}
	
	public boolean hasBeastSkin(BeastSkinItem bsi){
		return bsi != null && this.beast_skins != null && this.beast_skins.contains(bsi.getName());
	}
	
	public void addBeastSkin(BeastSkinItem bsi){
		this.beast_skins.add(bsi.getName());
	}
	
	public void setBeastSkin(BeastSkinItem bsi){
		// The chosen skin is kept as metadata on the live player, not in beast_skins, and
		// getBeastSkin reads it back.
		getBukkitPlayer().setMetadata("beast_skin", new FixedMetadataValue(rftb, bsi.getName()));
		getBukkitPlayer().sendMessage(String.format(RFTB.getColoredMessage("player.skin.set"), bsi.getName()));
		updateScoreboard(true);
	}
	
	public BeastSkinItem getBeastSkin(){
		try{
			// The metadata string is uppercased and its spaces turned into underscores to form the
			// enum constant name, so "Some Skin" becomes SOME_SKIN. A null along the way returns
			// null through the catch.
			return getBukkitPlayer().hasMetadata("beast_skin") ? BeastSkinItems.valueOf(getBukkitPlayer().getMetadata("beast_skin").get(0).asString().toUpperCase().replaceAll(" ", "_")).getBeastSkinItem() : null;
		} catch(NullPointerException npe){
			return null;
		}
	}
	
	public BeastZapperItem getBeastZapper(){
		// Falls back to the wood zapper when none was loaded or set.
		return (this.bzi != null) ? this.bzi : BeastZapperItems.WOOD_ZAPPER.getBeastZapperItem();
	}
	
	public void setBeastZapper(BeastZapperItem i){
		this.bzi = i;
		getBukkitPlayer().sendMessage(String.format(RFTB.getColoredMessage("player.equipped.successful"), this.bzi.getItem().getItemMeta().getDisplayName()));
	}
	
	public boolean isBeast(){
		// The beast is found by comparing the game's beast name with this name, ignoring case.
		return game != null && game.getBeast() != null && game.getBeast().equalsIgnoreCase(this.player_name);
	}
	
	public boolean isRunner(){
		// A runner is anyone in a game who is neither the beast nor spectating.
		return (!(isBeast()) && game != null && !(isSpectating()));
	}
	
	public int getCheckPoints(){
		// Returns the highest x from 9 down to 0 for which the player holds rftb.checkpoints.x, so
		// holding .2 and .5 gives 5; with none of them the count is 1.
		for(int x = 9; x >= 0; x--) {
			if(this.player.hasPermission("rftb.checkpoints." + x)) return x;
		}
		return 1;
	}
	
	public void setGame(Game mg){
		this.game = mg;
		// Joining a game removes flight; leaving restores flight and clears the checkpoint.
		if(this.game != null) getBukkitPlayer().setAllowFlight(false);
		else{
			getBukkitPlayer().setAllowFlight(true);
			this.setCheckpoint(null);
		}
	}

	public Game getGame() {
		return game;
	}
	
	public void setSpectating(boolean spectate){
		// The previous value lets the on and off messages fire only on an actual change, while the
		// rest of each branch runs on every call.
		boolean old_spectating = this.spectating;
		this.spectating = spectate;
		if(spectate){
			getBukkitPlayer().getInventory().clear();
			getBukkitPlayer().getInventory().setArmorContents(new ItemStack[4]);
			getBukkitPlayer().setAllowFlight(true);
			getBukkitPlayer().spigot().setCollidesWithEntities(false);
			// Hides the spectator from every online player; the other branch shows the player
			// again.
			for(Player pl : Bukkit.getServer().getOnlinePlayers()) pl.hidePlayer(getBukkitPlayer());
			for(SpectatorItems si : SpectatorItems.values()) getBukkitPlayer().getInventory().addItem(si.getItem());
			if(!(old_spectating)) getBukkitPlayer().sendMessage(RFTB.getColoredMessage("player.spectate.mode.on"));
			setBarMessage(RFTB.getColoredMessage("player.spectate.network"));
			getBukkitPlayer().playSound(getBukkitPlayer().getLocation(), Sound.AMBIENCE_THUNDER, 1, 1);
			getBukkitPlayer().updateInventory();
		}
		else{
			getBukkitPlayer().setAllowFlight(false);
			getBukkitPlayer().setFlying(false);
			getBukkitPlayer().spigot().setCollidesWithEntities(true);
			for(Player pl : Bukkit.getServer().getOnlinePlayers()) pl.showPlayer(getBukkitPlayer());
			// Only the spectator items are removed, and other inventory contents stay.
			for(SpectatorItems si : SpectatorItems.values()) getBukkitPlayer().getInventory().removeItem(si.getItem());
			if(old_spectating) getBukkitPlayer().sendMessage(RFTB.getColoredMessage("player.spectate.mode.off"));
			setBarMessage(RFTB.getColoredMessage("listeners.loginlistener.playingat"));
			getBukkitPlayer().playSound(getBukkitPlayer().getLocation(), Sound.AMBIENCE_THUNDER, 1, 1);
			getBukkitPlayer().updateInventory();
		}
	}
	
	public boolean isSpectating(){
		return this.spectating;
	}

	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	public String getUUID() {
		return uuid;
	}

	public int getCoins() {
		// The config "economy" value selects the provider, compared ignoring case; any other value
		// gives 0 coins.
		if(RFTB.getPlugin().getConfig().getString("economy").equalsIgnoreCase("Vault")) return VaultUtils.getCoins(player);
		if(RFTB.getPlugin().getConfig().getString("economy").equalsIgnoreCase("PlayerPoints")) return PlayerPointsUtils.getCoins(player);
		return 0;
	}
	
	public void removeCoins(int coins){
		// With an unknown provider nothing is deducted, but the message, sound and scoreboard
		// refresh still happen.
		if(RFTB.getPlugin().getConfig().getString("economy").equalsIgnoreCase("Vault")) VaultUtils.removeCoins(player, coins);
		else if(RFTB.getPlugin().getConfig().getString("economy").equalsIgnoreCase("PlayerPoints")) PlayerPointsUtils.removeCoins(player, coins);
		player.sendMessage(String.format(RFTB.getColoredMessage("player.coins.less"), coins));
		player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
		updateScoreboard(true);
	}
	
	public void addCoins(int i){
		// VIP permissions multiply the reward: rftb.vip.1 alone doubles it and vip.1 with vip.2
		// triples it, so 10 becomes 20 or 30; vip.2 without vip.1 leaves it at 10.
		if(player.hasPermission("rftb.vip.1")){
			if(player.hasPermission("rftb.vip.2")) i = i * 3;
			else i = i * 2;
		}
		if(RFTB.getPlugin().getConfig().getString("economy").equalsIgnoreCase("Vault")) VaultUtils.addCoins(player, i);
		else if(RFTB.getPlugin().getConfig().getString("economy").equalsIgnoreCase("PlayerPoints")) PlayerPointsUtils.addCoins(player, i);
		getBukkitPlayer().sendMessage(String.format(RFTB.getColoredMessage("player.coins.set"), i));
		getBukkitPlayer().playSound(getBukkitPlayer().getLocation(), Sound.ORB_PICKUP, 1, 1);
		updateScoreboard(true);
	}
	
	public void addRunnerItem(ItemStack is){
		// Uses ItemStack equality, so an equal stack is not added twice.
		if(!(this.pregame_items.contains(is))) this.pregame_items.add(is);
	}
	
	public ItemStack[] getRunnerItems(){
		ItemStack[] is_array = this.pregame_items.toArray(new ItemStack[this.pregame_items.size()]);
		// Reading drains the list, so a second call returns an empty array until items are added
		// again.
		this.pregame_items.clear();
		return is_array;
	}
	
	public boolean hasRunnerItem(ItemStack item){
		ItemStack[] is_array = this.pregame_items.toArray(new ItemStack[this.pregame_items.size()]);
		for(ItemStack is : is_array){
			// Compares with isSimilar, which ignores stack amount, and leaves the list untouched,
			// unlike getRunnerItems.
			if(is.isSimilar(item)) return true;
		}
		return false;
	}
	
	public void setRunnerKit(RunnerItem ri){
		this.runner_kit = ri;
		updateScoreboard(true);
	}
	
	public RunnerItem getRunnerKit(){
		return this.runner_kit;
	}
	
	public boolean hasRunnerKit(RunnerItem ri){
		// A kit counts as owned when one of the stored runner items is similar to the kit's item.
		return hasRunnerItem(ri.getItem());
	}
	
	public void setCheckpoint(Location loc){
		this.checkpoint = loc;
	}
	
	public Location getCheckpoint(){
		return this.checkpoint;
	}
	
	public void setCheckpointHologram(Hologram hg){
		this.checkpoint_hologram = hg;
	}
	
	public Hologram getCheckpointHologram(){
		return this.checkpoint_hologram;
	}

	public void setBeastPass(boolean b) {
		beast_pass = b;
		// Only setting the pass sends a message; clearing it sends nothing.
		if(b) getBukkitPlayer().sendMessage(RFTB.getColoredMessage("player.beastpass.equipped"));
	}
	
	public boolean hasBeastPass(){
		return beast_pass;
	}
}
