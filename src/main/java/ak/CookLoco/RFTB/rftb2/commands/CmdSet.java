/*
 * Admin subcommand that stores the player's current location in the plugin's main config.yml under
 * holo.welcome, holo.vip or Spawn, then saves the file. The hologram cases serialize the location
 * with the false flag and the spawn case with true. After saving a hologram position, the code
 * calls initHolograms for every player in the world named by Lobby_World.
 */
package ak.CookLoco.RFTB.rftb2.commands;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ObjectConverter;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CmdSet implements BaseCommand {

	@Override
	public boolean onCommand(Player player, String[] args) {
		if (!player.hasPermission(getPermission())) {
			player.sendMessage("§cYou do not have permission to use that command!");
			return true;
		}
		if (args.length < 1) {
			player.sendMessage("§cToo little arguments!");
			return true;
		}
		File config_file = new File(RFTB.getPlugin().getDataFolder(), "config.yml");
		// The in-memory plugin config is edited and written back, so later getConfig reads see the
		// new value without a reload.
		FileConfiguration config = RFTB.getPlugin().getConfig();

		switch (args[0].toLowerCase()) {
		case "holo":
			config.set("holo.welcome", ObjectConverter.getString(player.getLocation(), false));
			try {
				config.save(config_file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			player.sendMessage("§dHolo Welcome Set");
			// Each player currently in the lobby world gets initHolograms run again after the new
			// position is stored.
			for(Player p : Bukkit.getWorld(RFTB.getPlugin().getConfig().getString("Lobby_World")).getPlayers()){
				RFTB.getPlugin().initHolograms(p);
			}
			return true;
		case "holovip":
			config.set("holo.vip", ObjectConverter.getString(player.getLocation(), false));
			try {
				config.save(config_file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			player.sendMessage("§dHolo VIP Set");
			for(Player p : Bukkit.getWorld(RFTB.getPlugin().getConfig().getString("Lobby_World")).getPlayers()){
				RFTB.getPlugin().initHolograms(p);
			}
			return true;
		case "spawn":
			config.set("Spawn", ObjectConverter.getString(player.getLocation(), true));
			try {
				config.save(config_file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			player.sendMessage("§dSpawn Set");
			return true;
		}
		// Unrecognized keys return false.
		return false;
	}

	@Override
	public String help(Player player) {
		String help = "§a/rftb set §e<holo/holovip/spawn> §a- §bSet in your location";
		if (player.hasPermission(getPermission())) {
			return help;
		}
		return "";
	}

	@Override
	public String getPermission() {
		return "rftb.admin";
	}
	
}
