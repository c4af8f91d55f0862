package ak.CookLoco.RFTB;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Assume;
import org.junit.BeforeClass;

/** LobbyDataTest's jobs with data.type MySQL, against the MariaDB of .ci/run (run when RFTB_MYSQL is set). */
public class LobbyMySqlTest extends LobbyDataTest {

	@BeforeClass
	public static void setUp() throws Exception {
		Assume.assumeNotNull(System.getenv("RFTB_MYSQL"));
		folder();
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/rftb_test", "rftb", "rftb")) {
			c.createStatement().execute("DROP TABLE IF EXISTS rftb");
		}
		LobbyTest.config("economy: None\ndata:\n  type: MySQL\n  mysql:\n    server: localhost\n    port: 3306\n    db: rftb_test\n    user: rftb\n    password: rftb\n");
		start();
	}
}
