/*
 * Reruns LobbyDataTest's test against MySQL. It adds a test that kills the plugin's database
 * session from a second connection and expects a later join to still succeed.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ak.CookLoco.RFTB.rftb2.database.SQLConnectionThread;

/**
 * LobbyDataTest's jobs with data.type MySQL, against the MariaDB of .ci/run (run when RFTB_MYSQL is
 * set); by name, so the dropped connection comes before LobbyDataTest's stop.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyMySqlTest extends LobbyDataTest {
	static final String URL = "jdbc:mysql://localhost:3306/rftb_test";

	@BeforeClass
	public static void setUp() throws Exception {
		Assume.assumeNotNull(System.getenv("RFTB_MYSQL"));
		folder();
		try (Connection c = DriverManager.getConnection(URL, "rftb", "rftb")) {
			// Dropping the table makes each run start without rows, as the inherited test expects
			// Rob's row to begin with null columns.
			c.createStatement().execute("DROP TABLE IF EXISTS rftb");
		}
		LobbyTest.config("economy: None\ndata:\n  type: MySQL\n  mysql:\n    server: localhost\n    port: 3306\n    db: rftb_test\n    user: rftb\n    password: rftb\n");
		start();
	}

	@Test
	public void connectionDroppedByTheServerIsOpenedAgain() throws Exception {
		// CONNECTION_ID gives the server-side id of the plugin's own session, which the KILL sent
		// from a separate connection then ends.
		ResultSet rs = SQLConnectionThread.getConnection().createStatement().executeQuery("SELECT CONNECTION_ID()");
		rs.next();
		try (Connection c = DriverManager.getConnection(URL, "rftb", "rftb")) {
			c.createStatement().execute("KILL " + rs.getLong(1));
		}
		run("join Kit", "tick 5");
		assertNotNull(player("Kit"));
	}
}
