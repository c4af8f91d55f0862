package ak.CookLoco.RFTB.rftb2.database;

import ak.CookLoco.RFTB.rftb2.RFTB;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Runs the statements queued in RFTB.sql_query off the main thread until interrupted.
 */
public class SQLQueryThread extends Thread {

	public SQLQueryThread() {
		super("RFTB SQL");
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			for (String query : RFTB.sql_query) {
				PreparedStatement pst = null;
				try {
					pst = SQLConnectionThread.getConnection().prepareStatement(query);
					pst.execute();
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					if (pst != null) try { pst.close(); } catch (SQLException e) { }
				}
				// A failing statement is dropped too, so it can not block the queue.
				RFTB.sql_query.remove(query);
			}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
