package ak.CookLoco.RFTB;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.Console;
import org.bukkit.entity.Player;
import org.junit.AfterClass;

import ak.CookLoco.RFTB.rftb2.RFTB;

/**
 * Base of the tests: the stand-in server runs in the working directory (target/server, emptied
 * before each test class), with RFTB loaded from the class path, and the tests act through its
 * console lines as players do.
 */
public abstract class ServerTest {
	protected static Console console;

	/** Empties the server folder; a test class may lay out maps and settings before start(). */
	protected static File folder() {
		File dir = new File("").getAbsoluteFile();
		if (!dir.getPath().endsWith("target" + File.separator + "server")) throw new IllegalStateException(dir.getPath());
		for (File f : dir.listFiles()) delete(f);
		return dir;
	}

	/**
	 * Lays out the arena {@code map} before start(): the folder maps/world_&lt;map&gt;/ and its
	 * plugins/RFTB/games/&lt;map&gt;.yml with the player limit and the spawns: pregame at x 0.5,
	 * runner at x 10.5, beast at x 20.5 (y 64, z 0.5).
	 */
	protected static void arena(String map, int max_players) {
		new File("maps/world_" + map + "/region").mkdirs();
		new File("plugins/RFTB/games").mkdirs();
		try {
			java.nio.file.Files.write(new File("plugins/RFTB/games/" + map + ".yml").toPath(),
					String.format("max_players: %d%npregame_spawn: 'world_%s;0.5;64.0;0.5;0.0;0.0'%n"
							+ "runner_spawn: 'world_%2$s;10.5;64.0;0.5;0.0;0.0'%nbeast_spawn: 'world_%2$s;20.5;64.0;0.5;0.0;0.0'%n",
							max_players, map).getBytes("UTF-8"));
		} catch (java.io.IOException e) { throw new RuntimeException(e); }
	}

	protected static void start() {
		console = Console.start(new File("").getAbsoluteFile());
	}

	/** Performs the lines and returns what they printed, a line each. */
	protected static String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			List<String> printed = console.run(line);
			for (String p : printed) out.append(p).append('\n');
		}
		return out.toString();
	}

	/** A message as the player reads it: the key's text, formatted with the arguments, colours stripped. */
	protected static String msg(String key, Object... args) {
		return ChatColor.stripColor(String.format(RFTB.getColoredMessage(key), args));
	}

	protected static Player player(String name) {
		return Bukkit.getPlayerExact(name);
	}

	@AfterClass
	public static void stopServer() {
		if (console != null && !console.isStopped()) console.stop();
		console = null;
	}

	private static void delete(File f) {
		if (f.isDirectory()) for (File c : f.listFiles()) delete(c);
		f.delete();
	}
}
