package ak.CookLoco.RFTB.rftb2;

import org.bukkit.Bukkit;

/**
 * Writes the plug-in's error lines to the server log.
 */
public class Logger {

	/**
	 * Logs a severe line naming the class it comes from.
	 */
	public void error(String msg, Class<?> cls) {
		Bukkit.getLogger().severe("[RFTB] [" + cls.getSimpleName() + "] " + msg);
	}
}
