package ak.CookLoco.RFTB.rftb2.database;

import ak.CookLoco.RFTB.rftb2.RFTB;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds the one JDBC connection the plug-in shares; data.type MySQL connects to the MySQL server
 * of the config, anything else to the SQLite file of the data folder.
 */
public class SQLConnectionThread {

	private static Connection connection = null;

	/**
	 * Returns the shared connection, opening it again when it is closed or no longer valid.
	 */
	public static synchronized Connection getConnection() throws SQLException {
		if (connection != null && connection.isValid(5)) return connection;
		FileConfiguration config = RFTB.getPlugin().getConfig();
		if (RFTB.isMysql()) {
			loadDriver("com.mysql.jdbc.Driver");
			connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("data.mysql.server") + ":"
					+ config.getInt("data.mysql.port") + "/" + RFTB.database,
					config.getString("data.mysql.user"), config.getString("data.mysql.password"));
		} else {
			loadDriver("org.sqlite.JDBC");
			File db = new File(RFTB.getPlugin().getDataFolder(), RFTB.database + ".db");
			db.getParentFile().mkdirs();
			connection = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		}
		return connection;
	}

	private static void loadDriver(String name) {
		try {
			Class.forName(name);
		} catch (ClassNotFoundException e) {
			// DriverManager may still find the driver through its service entry.
		}
	}
}
