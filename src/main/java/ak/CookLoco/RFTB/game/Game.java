package ak.CookLoco.RFTB.game;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ObjectConverter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class Game {
	String map,beast;
	public Location sign = null;
	Location pregame_spawn,beast_spawn,runner_spawn;
	ArrayList<Location> unbreakable_blocks = new ArrayList<Location>();
	
	int running_seconds,max_players,beast_kill_count = 0;
	public int runner_countdown = 30,beast_countdown = 15,celebration_countdown = 10,beast_distance_task_id;
	boolean game_started = false,runner_countdown_started = false,runner_gear_found = false,beast_killed = false;
	public boolean force_start = false,game_ending = false;
	
	World w;
	
	/**
	 * Create a new Game object
	 * @param map Map to use for the game
	 * @param max_players Maximum players for the game
	 */
	public Game(String map,int max_players){
		this.map = map;
		game_started = false;
		// Reuse the world if the server already has it loaded; only otherwise create it with the
		// game rules set in loadWorld.
		w = Bukkit.getWorld("world_"+map) != null ? Bukkit.getWorld("world_"+map) : loadWorld();
		this.max_players = max_players;
		
		File config_file = new File(RFTB.getPlugin().getDataFolder(),"games"+File.separator+map+".yml");
		// On first run every spawn defaults to the world spawn and max_players to 6. The spawns
		// are written to the file and used directly; max_players keeps the value passed in.
		if(!config_file.exists()){
			try{
				config_file.createNewFile();
				FileConfiguration config = YamlConfiguration.loadConfiguration(config_file);
				config.set("pregame_spawn",ObjectConverter.getString(w.getSpawnLocation(), true));
				config.set("runner_spawn",ObjectConverter.getString(w.getSpawnLocation(), true));
				config.set("beast_spawn",ObjectConverter.getString(w.getSpawnLocation(), true));
				config.set("max_players", 6);
				pregame_spawn = w.getSpawnLocation();
				runner_spawn = w.getSpawnLocation();
				beast_spawn = w.getSpawnLocation();
				config.save(config_file);
			}catch(Exception err){ err.printStackTrace(); }
		}else{
			try{
				FileConfiguration config = YamlConfiguration.loadConfiguration(config_file);
				String pregame = config.getString("pregame_spawn");
				String runner = config.getString("runner_spawn");
				String beast = config.getString("beast_spawn");
				// This local shadows the field. The field is assigned only after every location
				// has parsed, so a parse failure leaves the previous sign in place.
				Location sign = null;
				if(config.isSet("sign")) sign = ObjectConverter.getLocation(config.getString("sign"));
				
				Location lpregame = ObjectConverter.getLocation(pregame);
				Location lrunner = ObjectConverter.getLocation(runner);
				Location lbeast = ObjectConverter.getLocation(beast);
				
				// The world spawn follows the configured pregame spawn, rounded to block
				// coordinates.
				w.setSpawnLocation(lpregame.getBlockX(), lpregame.getBlockY(), lpregame.getBlockZ());
				pregame_spawn = lpregame;
				runner_spawn = lrunner;
				beast_spawn = lbeast;
				this.sign = sign;
			}catch(Exception err){ err.printStackTrace(); }
		}
		// The game registers itself under its map name. reloadWorld puts the same key back.
		Games.game_map.put(map, this);
	}
	
	public World loadWorld(){
		WorldCreator wc = new WorldCreator("world_"+map);
		wc.generateStructures(false);
		World w = wc.createWorld();
		w.setAutoSave(false);
		w.setKeepSpawnInMemory(false);
		w.setGameRuleValue("keepInventory","true");
		w.setGameRuleValue("doMobSpawning","false");
		w.setGameRuleValue("doDaylightCycle","false");
		w.setGameRuleValue("mobGriefing","false");
	    w.setGameRuleValue("commandBlockOutput","false");
		return w;
	}
	
	public Game getThis(){
		return this;
	}
	
	/**
	 * Reload the Game's world to its original state
	 */
	public void reloadWorld(){
		// The unload does not save, and loadWorld turns autosave off. Changes made during a game
		// are therefore never written, so the world comes back in its on-disk state.
		Bukkit.unloadWorld(w, false);
		// The world name stays in RFTB.loading_worlds from just before the new world is created
		// until its spawns have been read back.
		RFTB.loading_worlds.add("world_"+map);
		w = loadWorld();
		
		File config_file = new File(RFTB.getPlugin().getDataFolder(),"games"+File.separator+map+".yml");
		try{
			FileConfiguration config = YamlConfiguration.loadConfiguration(config_file);
			String pregame = config.getString("pregame_spawn");
			String runner = config.getString("runner_spawn");
			String beast = config.getString("beast_spawn");
			Location sign = null;
			if(config.isSet("sign")) sign = ObjectConverter.getLocation(config.getString("sign"));
			
			Location lpregame = ObjectConverter.getLocation(pregame);
			Location lrunner = ObjectConverter.getLocation(runner);
			Location lbeast = ObjectConverter.getLocation(beast);
			
			w.setSpawnLocation(lpregame.getBlockX(), lpregame.getBlockY(), lpregame.getBlockZ());
			pregame_spawn = lpregame;
			runner_spawn = lrunner;
			beast_spawn = lbeast;
			this.sign = sign;
		}catch(Exception err){ err.printStackTrace(); }
		RFTB.loading_worlds.remove("world_"+map);
		force_start = false;
		Games.game_map.put(map, this);
	}
	
	/**
	 * Ends the Game
	 */
	public void end(){
		// This guard makes end() run once per game. The delayed task below clears game_ending, and
		// only then can the game end again.
		if(game_ending) return;
		game_ending = true;
		this.broadcastMessage(RFTB.getColoredMessage("game.game.thanks"));
		// This is captured before the timer starts decrementing the field. The reset is scheduled
		// for the full time, e.g. 10 * 20 = 200 ticks, or 10 s at 20 ticks per second.
		int initial_celebration = celebration_countdown;
		final Game mg = this;
		final int celebration_task_id = Bukkit.getServer().getScheduler().runTaskTimer(RFTB.getPlugin(), new Runnable(){
			public void run(){
				mg.celebration_countdown--;
				for(RFTBPlayer mpl : mg.getRFTBPlayers()){
					// The bar fills by celebration_countdown / 10 in percent, so 7 seconds left gives 70.
					mpl.setBarMessage(String.format(RFTB.getColoredMessage("game.game.lobby"),mg.celebration_countdown),(float)(mg.celebration_countdown / 10.0 * 100));
					// Fireworks go only to players still standing in this game's world.
					if(mpl.getBukkitPlayer().getWorld().getName().equalsIgnoreCase("world_"+Game.this.map)){
						Location loc = mpl.getBukkitPlayer().getLocation();
						Firework fw = (Firework)loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
						FireworkMeta fwm = fw.getFireworkMeta();

						FireworkEffect effect = FireworkEffect.builder().flicker(false).withColor(Color.YELLOW).withFade(Color.YELLOW).with(FireworkEffect.Type.STAR).trail(true).build();
						fwm.addEffect(effect);
						fwm.setPower(0);
						fw.setFireworkMeta(fwm);
					}
				}
			}
		},20L,20L).getTaskId();
		Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable(){
			public void run(){
				// An id of 0 means the distance task was never scheduled, because that is the int
				// default.
				if(beast_distance_task_id > 0) Bukkit.getServer().getScheduler().cancelTask(beast_distance_task_id);
				Bukkit.getServer().getScheduler().cancelTask(celebration_task_id);
				for(RFTBPlayer mpl : mg.getRFTBPlayers()){
					mpl.setGame(null);
					mpl.setSpectating(false);
					if(mpl.getCheckpointHologram() != null) mpl.getCheckpointHologram().destroy();
					mpl.setCheckpoint(null);
					mpl.setCheckpointHologram(null);
					mpl.getBukkitPlayer().teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
				}
				for(Player p : Bukkit.getOnlinePlayers()){
					RFTBPlayer mpl = RFTB.getRFTBPlayer(p.getName());
					mpl.updateScoreboard(true);
				}
				// Players were sent to the first world above. Bukkit will not unload a world that
				// still has players in it, and reloadWorld depends on that unload.
				mg.reloadWorld();
				mg.running_seconds = 0;
				mg.game_started = false;
				mg.game_ending = false;
				mg.force_start = false;
				mg.runner_countdown_started = false;
				mg.runner_gear_found = false;
				mg.beast_killed = false;
				// GameTicker sets runner_countdown back to 30 when the next round is set up.
				mg.runner_countdown = 15;
				mg.beast_countdown = 15;
				mg.celebration_countdown = 10;
				mg.beast_kill_count = 0;
				mg.beast = null;
			}
		},initial_celebration * 20L);
	}
	
	/**
	 * Get the maximum amount of players for this Game
	 * @return The maximum amount of players
	 */
	public int getMaxPlayers(){
		return max_players;
	}
	
	/**
	 * Get the current amount of players in this Game
	 * @return The current amount of players
	 */
	public int getCurrentPlayers(){
		return w.getPlayers().size();
	}
	
	public int getAlivePlayers(){
		int count = 0;
		for(RFTBPlayer mp : this.getRFTBPlayers()){
			// Players count only as runners whose world name contains the map name, a substring
			// match rather than equality.
			if(mp.isRunner() && mp.getBukkitPlayer().getWorld().getName().contains(map)) count++;
		}
		return count;
	}
	
	/**
	 * Get a random player object from this map
	 * @return Random map player
	 */
	public Player getRandomPlayer(){
		// The world must hold at least one player, because nextInt(0) throws
		// IllegalArgumentException.
		return w.getPlayers().get(new Random().nextInt(w.getPlayers().size()));
	}
	
	public Player getRandomRunner(){
		RFTBPlayer mpl = null;
		int attempts = w.getPlayers().size();
		// This walks from the last player in the world list down to index 0 and stops at the first
		// runner. It is not random, and a world with no runner returns null.
		while(attempts > 0 && (mpl == null || !mpl.isRunner())){
			attempts--;
			mpl = RFTB.getRFTBPlayer(w.getPlayers().get(attempts).getName());
		}
		return mpl != null && mpl.isRunner() ? mpl.getBukkitPlayer() : null;
	}
	
	/**
	 * Get an array of RFTBPlayers in this Game's world
	 * @return array of RFTBPlayers
	 */
	public RFTBPlayer[] getRFTBPlayers(){
		List<RFTBPlayer> mpl_list = new ArrayList<RFTBPlayer>();
		for(Player pl : w.getPlayers()){
			RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
			// Players with no RFTBPlayer entry are left out of the array.
			if(mpl == null) continue;
			
			mpl_list.add(mpl);
		}
		return mpl_list.toArray(new RFTBPlayer[mpl_list.size()]);
	}
	
	/**
	 * Determine if the beast has been killed
	 * @return True or false on if the beast was killed
	 */
	public boolean isBeastDead(){
		return beast_killed;
	}
	
	/**
	 * Set the beast state
	 */
	public void setBeastDead(boolean b){
		this.beast_killed = b;
	}
	
	/**
	 * Get the amount of runner kills this particular beast has made
	 * @return Kill count for this beast
	 */
	public int getBeastKills(){
		return beast_kill_count;
	}
	
	/**
	 * Set the kill count for this beast
	 * @param i Kills by this beast
	 */
	public void setBeastKills(int i){
		beast_kill_count = i;
	}
	
	/**
	 * Set whether the game has started or not
	 * @param b Value for state
	 */
	public void setGameStarted(boolean b){
		game_started = b;
	}
	
	/**
	 * Determine if this Game has started
	 * @return If game has started or not
	 */
	public boolean hasGameStarted(){
		return game_started;
	}
	
	/**
	 * Has countdown begun for runners to come out of jail
	 * @return State of countdown
	 */
	public boolean hasRunnerCountdownStarted(){
		return runner_countdown_started;
	}
	
	/**
	 * Set whether the countdown for runners to come out of jail has begun
	 * @param b State of countdown
	 */
	public void setRunnerCountdownStarted(boolean b){
		runner_countdown_started = b;
	}
	
	/**
	 * Get the time left for runners to be out of jail
	 * @return Time left for runners to be out of jail
	 */
	public int getRunnerCountdownValue(){
		return runner_countdown;
	}
	
	/**
	 * Set the time value for runners to be out of jail
	 * @param i Time for runners to be out of jail
	 */
	public void setRunnerCountdownValue(int i){
		runner_countdown = i;
	}
	
	/**
	 * Get the time left for beast to be out of his base
	 * @return Time left for beast to be out of his base
	 */
	public int getBeastCountdownValue(){
		return beast_countdown;
	}
	
	/**
	 * Set the time value for beast out of his base
	 * @param i Time for beast to be out of his base
	 */
	public void setBeastCountdownValue(int i){
		beast_countdown = i;
	}
	
	/**
	 * Get the Game's pregame spawn
	 * @return Location of pregame spawn
	 */
	public Location getPregameSpawn(){
		return pregame_spawn;
	}
	
	/**
	 * Set the Game's pregame spawn
	 * @param loc Location of new pregame spawn
	 */
	public void setPregameSpawn(Location loc){
		pregame_spawn = loc;
	}
	
	/**
	 * Get the runner's Game jail location
	 * @return Location of runner's Game jail
	 */
	public Location getRunnerSpawn(){
		return runner_spawn;
	}
	
	/**
	 * Set the runner's Game jail location
	 * @param loc Location of runner's Game jail
	 */
	public void setRunnerSpawn(Location loc){
		runner_spawn = loc;
	}
	
	/**
	 * Has the runner's gear been found yet
	 * @return Whether the gear was found
	 */
	public boolean wasRunnerGearFound(){
		return runner_gear_found;
	}
	
	/**
	 * Set the gear found state
	 * @param b State for the gear found boolean
	 */
	public void setRunnerGearFound(boolean b){
		runner_gear_found = b;
	}
	
	/**
	 * Broadcast a message to the current Game's players
	 * @param msg Message
	 */
	public void broadcastMessage(String msg){
		for(Player pl : w.getPlayers()){
			pl.sendMessage(msg);
		}
	}
	
	/**
	 * Play a sound effect for everyone in the game
	 * @param s Sound
	 * @param volume Volume
	 * @param pitch Pitch
	 */
	public void playSound(Sound s,float volume,float pitch){
		for(Player pl : w.getPlayers()){
			pl.playSound(pl.getLocation(), s, volume, pitch);
		}
	}
	
	/**
	 * Get the beast's Game spawn
	 * @return Location of beast's Game spawn
	 */
	public Location getBeastSpawn(){
		return beast_spawn;
	}
	
	/**
	 * Set the beast's Game spawn
	 * @param loc Location of beast's Game spawn
	 */
	public void setBeastSpawn(Location loc){
		this.beast_spawn = loc;
	}
	
	/**
	 * Get the Game's map
	 * @return Game map
	 */
	public String getName(){
		return map;
	}
	
	/**
	 * Get the Game's world
	 * @return Game's world
	 */
	public World getWorld(){
		return w;
	}
	
	/**
	 * Get the amount of time that's past since Game started
	 * @return Time past since Game started
	 */
	public int getGameRuntime(){
		return running_seconds;
	}
	
	public void incrementGameRuntime(){
		running_seconds++;
	}
	
	/**
	 * Set the Game's beast from username
	 * @param p_name Player name
	 */
	public void setBeast(String p_name){
		beast = p_name;
		final Player pl = RFTB.getPlugin().getServer().getPlayer(p_name);
		if(pl != null){
			pl.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
			pl.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
			pl.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));
			pl.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS));
			// Armour is set at once, and the sword follows 20 ticks (about 1 s) later. For an
			// offline name only the name is stored.
			Bukkit.getServer().getScheduler().runTaskLater(RFTB.getPlugin(), new Runnable(){
				public void run(){
					pl.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD));
					pl.updateInventory();
				}
			},20L);
		}
	}
	
	/**
	 * Get the Game's beast
	 * @return Game beast
	 */
	public String getBeast(){
		// An empty string stands in for "no beast" so callers never see null.
		if(beast == null) return "";
		
		return beast;
	}
	
	/**
	 * Add unbreakable location to the map
	 * @param l Location to make unbreakable
	 */
	public void addUnbreakableLocation(Location l){
		unbreakable_blocks.add(l);
	}
	
	/**
	 * Whether a location is unbreakable or not
	 * @param l Location to check
	 * @return Is unbreakable or not
	 */
	public boolean isUnbreakableLocation(Location l){
		// Matching relies on Location.equals, which compares world, exact coordinates, yaw and
		// pitch.
		return unbreakable_blocks.contains(l);
	}
	
	public void removeUnbreakableLocation(Location l){
		unbreakable_blocks.remove(l);
	}
	
	/**
	 * Set the location of the game's start sign
	 * @param l Location of sign
	 */
	public void setSign(Location l){
		String loc = ObjectConverter.getString(l, false);
		File config_file = new File(RFTB.getPlugin().getDataFolder(),"games"+File.separator+map+".yml");
		// The file is re-read so that only the sign key changes. The field is updated even if the
		// save fails.
		FileConfiguration config = YamlConfiguration.loadConfiguration(config_file);
		config.set("sign", loc);
		try{
			config.save(config_file);
		}catch(IOException e){ e.printStackTrace(); }
		sign = l;
	}
}
