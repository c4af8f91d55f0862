/*
 * Sets up one started round in the 3-player arena forest. Test by test, new players then come in
 * through the map selector as spectators, and the test checks what they see and may do. The static
 * game is set once and shared by every test; a runner quits in headOfAPlayerWhoLeftIsInvalid, so
 * runner() looks up whoever is still a runner at call time. setUp waits 1000 ticks, which is 50 s
 * and past both countdowns.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.items.spectator.SpectatorItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

/** Spectators of a started round of the arena forest (Ann, Ben and Cid play it). */
public class SpectatorTest extends ServerTest {
	static Game game;

	@BeforeClass
	public static void setUp() {
		folder();
		arena("forest", 3);
		start();
		run("join Ann", "join Ben", "join Cid", "tick 20");
		for (String p : new String[] {"Ann", "Ben", "Cid"}) run("tp " + p + " world_forest 0.5 64 0.5");
		run("tick 1000");
		game = Games.getGame("forest");
		assertTrue(game.hasGameStarted());
		assertEquals(0, game.getBeastCountdownValue());
	}

	/** Joins NAME (with the given permissions) and picks the arena in the map selector. */
	private static String spectate(String name, String perms) {
		// Slot 0 of the selector is forest, the only arena; the ticks let the join and the
		// teleport finish.
		return run("join " + name + " " + perms, "tick 20", "hold " + name + " 5", "use " + name + " right", "click " + name + " 0", "tick 10");
	}

	private static String spectate(String name) {
		// Both permissions together let a player into a round that is full and already started.
		return spectate(name, "rftb.vip.arena.progress rftb.vip.arena.full");
	}

	private static String runner() {
		// Fails the test when no runner is left in the game.
		for (RFTBPlayer mpl : game.getRFTBPlayers()) if (mpl.isRunner()) return mpl.getBukkitPlayer().getName();
		throw new AssertionError("no runner left");
	}

	@Test
	public void joiningAStartedRoundMakesAHiddenFlyingSpectator() {
		String out = spectate("Sue") + run("tick 20", "show Sue");
		Player sue = player("Sue");
		assertTrue(RFTB.getRFTBPlayer("Sue").isSpectating());
		// Spectators arrive at the runner spawn, may fly, carry the selector in slot 0 and the
		// leave item in slot 1, and are hidden from every other online player.
		assertEquals(game.getRunnerSpawn(), sue.getLocation());
		assertTrue(sue.getAllowFlight());
		assertTrue(sue.getInventory().getItem(0).isSimilar(SpectatorItems.SPECTATOR_SELECTOR.getItem()));
		assertTrue(sue.getInventory().getItem(1).isSimilar(SpectatorItems.LEAVE_SERVER.getItem()));
		assertTrue(out, out.contains("Sue: " + msg("player.spectate.mode.on")));
		assertEquals(RFTB.getColoredMessage("player.spectate.network"), BarAPI.getMessage(sue));
		for (Player p : Bukkit.getOnlinePlayers()) if (p != sue) assertFalse(p.getName(), p.canSee(sue));
	}

	@Test
	public void withoutProgressPermissionAStartedRoundIsRefused() {
		// With only rftb.vip.arena.full, the started round is refused and Pat stays in world.
		String out = spectate("Pat", "rftb.vip.arena.full");
		assertTrue(out, out.contains("Pat: " + msg("menu.mapselect.staredmap", "forest")));
		assertFalse(RFTB.getRFTBPlayer("Pat").isSpectating());
		assertEquals("world", player("Pat").getWorld().getName());
	}

	@Test
	public void playerSelectorListsThePlayersAndTeleportsToTheClickedOne() {
		spectate("Sal");
		String out = run("hold Sal 0", "use Sal right");
		assertTrue(out, out.contains("Sal opened Player Selector"));
		Inventory inv = player("Sal").getOpenInventory().getTopInventory();
		List<String> heads = new ArrayList<String>();
		// Stays -1 until a head named BEAST plus the beast's name is found, once colour codes are
		// stripped.
		int beast = -1;
		for (int slot = 0; slot < inv.getSize(); slot++) {
			ItemStack is = inv.getItem(slot);
			if (is == null) continue;
			assertEquals(Material.SKULL_ITEM, is.getType());
			String name = is.getItemMeta().getDisplayName().replaceAll("\u00a7.", "");
			if (name.equals("BEAST " + game.getBeast())) beast = slot;
			Player p = player(name.replace("BEAST ", ""));
			// The first lore line is the health of the player the head stands for.
			assertEquals(String.format(RFTB.getColoredMessage("menu.spectatorselectormenu.lore"), p.getHealth()), is.getItemMeta().getLore().get(0));
			heads.add(p.getName());
		}
		List<String> playing = new ArrayList<String>();
		for (RFTBPlayer mpl : game.getRFTBPlayers()) if (!mpl.isSpectating()) playing.add(mpl.getBukkitPlayer().getName());
		// The heads appear in the same order as the game's players who are not spectating.
		assertEquals(playing, heads);
		assertTrue(heads.toString(), beast >= 0);
		// The beast is moved before the click, so the spectator must land where the beast is now;
		// the menu is then closed.
		out = run("tp " + game.getBeast() + " world_forest 30.5 64 5.5", "click Sal " + beast);
		assertTrue(out, out.contains("Sal: Spectating " + game.getBeast() + "!"));
		assertEquals(new Location(game.getWorld(), 30.5, 64, 5.5), player("Sal").getLocation());
		assertEquals("container.crafting", player("Sal").getOpenInventory().getTitle());
	}

	@Test
	public void headOfAPlayerWhoLeftIsInvalid() {
		spectate("Sid");
		String gone = runner();
		run("hold Sid 0", "use Sid right");
		int slot = 0;
		while (!player("Sid").getOpenInventory().getItem(slot).getItemMeta().getDisplayName().endsWith(gone)) slot++;
		Location at = player("Sid").getLocation();
		// The runner quits while the menu is open, so the click finds no such player and Sid does
		// not move.
		String out = run("quit " + gone, "click Sid " + slot);
		assertTrue(out, out.contains("Sid: Invalid player!"));
		assertEquals(at, player("Sid").getLocation());
	}

	@Test
	public void leaveItemTakesTheSpectatorBackToTheLobby() {
		spectate("Lea");
		// Hotbar slot 1 holds the leave item; a second of ticks lets the return to the lobby
		// finish.
		String out = run("hold Lea 1", "use Lea right", "tick 20");
		Player lea = player("Lea");
		RFTBPlayer mpl = RFTB.getRFTBPlayer("Lea");
		assertEquals(Bukkit.getWorlds().get(0).getSpawnLocation(), lea.getLocation());
		assertFalse(mpl.isSpectating());
		assertNull(mpl.getGame());
		assertTrue(out, out.contains("Lea: " + msg("player.spectate.mode.off")));
		for (Player p : Bukkit.getOnlinePlayers()) assertTrue(p.getName(), p.canSee(lea));
		// Lobby items are back: the map selector in slot 5, and no nether star.
		assertEquals(Material.EMPTY_MAP, lea.getInventory().getItem(5).getType());
		assertFalse(lea.getInventory().contains(Material.NETHER_STAR));
	}

	@Test
	public void inTheWorldWorldTheItemsTransferOrFindNoGame() {
		spectate("Tom");
		// Outside any arena, the selector prints its out-of-game text and the leave item starts a
		// BungeeCord connect to Lobby. The plugin message goes out on the next tick.
		String out = run("tp Tom world 0.5 64 0.5", "hold Tom 0", "use Tom right", "hold Tom 1", "use Tom right");
		assertTrue(out, out.contains("Tom: " + msg("items.outgame.spectator.onclick")));
		assertTrue(out, out.contains("Tom: " + msg("bungee.util.connecting", "Lobby")));
		out = run("tick");
		assertTrue(out, out.matches("(?s).*Tom plugin message BungeeCord: .*Connect.*Lobby.*"));
	}

	@Test
	public void spectatorCannotChatFightUseBlocksOrTripPlates() {
		spectate("Lim");
		String beast = game.getBeast(), runner = runner();
		// The spectator's chat is refused and never broadcast.
		String out = run("chat Lim hello");
		assertTrue(out, out.contains("Lim: You cannot chat while spectating!"));
		assertFalse(out, out.contains(": Lim: hello"));
		// Damage dealt by the spectator, taken from the beast and taken from lava is all
		// cancelled, so both players keep full health of 20.
		out = run("hit Lim " + runner + " 5", "hit " + beast + " Lim 5", "damage Lim LAVA 5");
		assertTrue(out, out.contains(runner + " took 5.0 ENTITY_ATTACK damage from Lim: cancelled"));
		assertTrue(out, out.contains("Lim took 5.0 ENTITY_ATTACK damage from " + beast + ": cancelled"));
		assertTrue(out, out.contains("Lim took 5.0 LAVA damage: cancelled"));
		assertEquals(20.0, player("Lim").getHealth(), 0);
		assertEquals(20.0, player(runner).getHealth(), 0);
		out = run("block world_forest 3 64 3 chest", "open Lim 3 64 3");
		assertTrue(out, out.contains("Lim open: cancelled"));
		// The beast places a stone plate, which stays in the world; the spectator stepping on it
		// sets off no explosion.
		player(beast).getInventory().setItem(8, new ItemStack(Material.STONE_PLATE));
		out = run("hold " + beast + " 8", "place " + beast + " 5 64 5", "step Lim 5 64 5");
		assertTrue(out, out.contains("placed STONE_PLATE at"));
		assertFalse(out, out.contains("explosion"));
		assertEquals(Material.STONE_PLATE, game.getWorld().getBlockAt(5, 64, 5).getType());
	}
}
