package ak.CookLoco.RFTB.rftb2.utils;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A message file of the plug-in: new CustomConfig(plugin) saves, new CustomConfig(name) names the
 * file <name>.properties.
 */
public class CustomConfig {

	private JavaPlugin plugin;
	private String name;

	public CustomConfig(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public CustomConfig(String name) {
		this.name = name;
	}

	/**
	 * Copies the jar's file of that config into the data folder, unless a copy is already there
	 * (an admin's edits are kept). FileResClassLoader reads it from there.
	 */
	public void saveDefaultConfig(CustomConfig config) {
		String file = config.name + ".properties";
		if (!new File(plugin.getDataFolder(), file).exists()) plugin.saveResource(file, false);
	}
}
