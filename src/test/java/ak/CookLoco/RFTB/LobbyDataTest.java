/*
 * Checks that the skins, zapper and runner items a player gains survive a quit and rejoin and then
 * a server stop. The stored row is read straight from the database. With economy None the sidebar
 * shows 0, and added coins stay at 0.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.items.BeastZapperItems;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItems;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

/** Player data kept across quit, join and stop (SQLite here, MySQL in LobbyMySqlTest); no economy. */
public class LobbyDataTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		folder();
		LobbyTest.config("economy: None\n");
		start();
	}

	@Test
	public void dataKeptAcrossQuitJoinAndStop() throws Exception {
		assertTrue(run("coins Rob 50", "join Rob", "tick 5", "show Rob").contains("Rob sidebar  0\n"));
		assertArrayEquals(new String[] {null, null, null}, LobbyTest.row("Rob"));
		RFTBPlayer mpl = RFTB.getRFTBPlayer("Rob");
		mpl.addCoins(10);
		assertEquals(0, mpl.getCoins());
		mpl.addBeastSkin(BeastSkinItems.CREEPER.getBeastSkinItem());
		mpl.setBeastZapper(BeastZapperItems.IRON_ZAPPER.getBeastZapperItem());
		mpl.addRunnerItem(RunnerItems.COBWEB.getItem());
		// The 11 ticks let the quit's save finish; LobbyTest shows that a rejoin before then is
		// refused while the data is still syncing.
		run("quit Rob", "tick 11", "join Rob", "tick 5");
		mpl = RFTB.getRFTBPlayer("Rob");
		assertTrue(mpl.hasBeastSkin(BeastSkinItems.CREEPER.getBeastSkinItem()));
		assertSame(BeastZapperItems.IRON_ZAPPER.getBeastZapperItem(), mpl.getBeastZapper());
		assertTrue(mpl.hasRunnerItem(RunnerItems.COBWEB.getItem()));
		mpl.addBeastSkin(BeastSkinItems.SQUID.getBeastSkinItem());
		// The worker thread is captured before the stop so the test can check that it ends within
		// two seconds, after the last skin has been written.
		Thread worker = RFTB.getPlugin().sql_worker;
		run("stop");
		assertTrue(LobbyTest.row("Rob")[0].contains(BeastSkinItems.SQUID.getBeastSkinItem().getName()));
		worker.join(2000);
		assertFalse(worker.isAlive());
	}
}
