/*
 * Tests the runner and beast items in one round started in setUp, with three players who each have
 * 100 coins and two checkpoints. Each test teleports the players to its own strip of the forest
 * world (x near 100, 200 … 900). This keeps blocks, webs and mines from one test away from
 * another, whatever order JUnit picks. Players are reused across tests, so tests undo the effects,
 * health loss, metadata and portals they cause.
 */
package ak.CookLoco.RFTB;

import static org.junit.Assert.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

import ak.CookLoco.RFTB.items.beastkits.BeastKitItems;
import ak.CookLoco.RFTB.items.ingame.IngameItems;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItems;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

/** The in-round item jobs in one started round: a beast and two runners. */
public class RoundItemTest extends ServerTest {
	static String beast, r1, r2;

	@BeforeClass
	public static void setUp() {
		folder();
		arena("forest", 3);
		start();
		for (String n : new String[] {"Ann", "Ben", "Cid"}) run("join " + n + " rftb.checkpoints.2", "coins " + n + " 100");
		// After the 1000 ticks the round must have started, which the last line of setUp checks.
		run("tick 40", "tp Ann world_forest 0.5 64 0.5", "tp Ben world_forest 0.5 64 0.5", "tp Cid world_forest 0.5 64 0.5", "tick 1000");
		for (String n : new String[] {"Ann", "Ben", "Cid"})
			if (RFTB.getRFTBPlayer(n).isBeast()) beast = n; else if (r1 == null) r1 = n; else r2 = n;
		assertTrue(RFTB.getRFTBPlayer(r1).getGame().hasGameStarted());
	}

	static ItemStack item(RunnerItems ri) { return ItemUtils.removePrice(ri.getItem().clone()); }
	static String at(String p, double x, double z) { return "tp " + p + " world_forest " + x + " 64 " + z; }
	static Location loc(String p) { return player(p).getLocation(); }
	static World world() { return player(r1).getWorld(); }

	/**
	 * Returns the first hotbar slot, 0 to 8, that holds the material, or -1 when none does.
	 */
	static int slot(String p, Material m) {
		for (int k = 0; k < 9; k++) if (player(p).getInventory().getItem(k) != null && player(p).getInventory().getItem(k).getType() == m) return k;
		return -1;
	}

	/**
	 * Sum of the absolute components; used only to tell still from moving.
	 */
	static double speed(Vector v) { return Math.abs(v.getX()) + Math.abs(v.getY()) + Math.abs(v.getZ()); }

	/** Puts the stack in hotbar slot 4 and selects it. */
	static void hold(String p, ItemStack is) {
		player(p).getInventory().setItem(4, is);
		run("hold " + p + " 4");
	}

	@Test
	public void zapperStunsRunnersInReachTellsBeastAndIsUsedUp() {
		int slot = slot(beast, Material.WOOD_HOE);
		// r1 stands 5 blocks from where the shot lands and r2 stands 15, so only r1 is in reach.
		run(at(beast, 100.5, 0.5), at(r1, 105.5, 0.5), at(r2, 115.5, 0.5), "hold " + beast + " " + slot);
		String out = run("use " + beast + " right", "land " + beast + " 100 64 0");
		java.util.Set<PotionEffectType> types = new java.util.HashSet<PotionEffectType>();
		for (PotionEffect pe : player(r1).getActivePotionEffects()) types.add(pe.getType());
		// The hit runner gets exactly slowness, mining fatigue, nausea and blindness, and loses 7
		// health (20 → 13). Both the effects and the health are reset for later tests.
		assertEquals(new java.util.HashSet<PotionEffectType>(java.util.Arrays.asList(PotionEffectType.SLOW, PotionEffectType.SLOW_DIGGING, PotionEffectType.CONFUSION, PotionEffectType.BLINDNESS)), types);
		for (PotionEffectType t : types) player(r1).removePotionEffect(t);
		assertTrue(player(r2).getActivePotionEffects().isEmpty());
		assertEquals(13, player(r1).getHealth(), 0);
		player(r1).setHealth(20);
		assertTrue(out, out.contains(beast + ": " + msg("game.listener.player.hit", r1)));
		assertTrue(out, out.contains(r1 + ": " + msg("game.listener.player.proyectile")));
		// The zapper is used up, leaving the hand empty.
		assertEquals(Material.AIR, player(beast).getItemInHand().getType());
	}

	@Test
	public void resetWandSendsRunnersWithinSixToRunnerSpawnTwice() {
		hold(beast, ItemUtils.removePrice(BeastKitItems.RESET_WAND.getBeastKitItem().getItem().clone()));
		// r1 is 5 blocks from the landing point and r2 is 8, so only r1, inside six, is sent to
		// the runner spawn at x 10.5.
		run(at(beast, 200.5, 0.5), at(r1, 205.5, 0.5), at(r2, 208.5, 0.5));
		String out = run("use " + beast + " right", "land " + beast + " 200 64 0");
		assertEquals(10.5, loc(r1).getX(), 0);
		assertEquals(208.5, loc(r2).getX(), 0);
		assertTrue(out, out.contains(beast + ": ") && out.contains(r1 + " was hit"));
		// The wand loses one use per throw, so the second use empties the hand.
		assertEquals(1, player(beast).getItemInHand().getDurability());
		run("use " + beast + " right");
		assertEquals(Material.AIR, player(beast).getItemInHand().getType());
	}

	@Test
	public void checkpointStoresReturnsOnceAndLastBeaconBecomesStar() {
		int slot = slot(r2, Material.BEACON);
		// The rftb.checkpoints.2 permission gives a stack of two beacons.
		assertEquals(2, player(r2).getInventory().getItem(slot).getAmount());
		run(at(r2, 300.5, 0.5), "hold " + r2 + " " + slot);
		// Placing stores the checkpoint and shows a hologram, but leaves no beacon block.
		String out = run("place " + r2 + " 301 64 2");
		assertTrue(out, out.contains(msg("items.ingame.checkpoint.rightclick.success")) && out.contains("shown: " + r2 + "'s"));
		assertEquals(Material.AIR, world().getBlockAt(301, 64, 2).getType());
		assertEquals(1, player(r2).getItemInHand().getAmount());
		// A left click sends the runner back to the stored point. A second left click only gives a
		// message, because each checkpoint returns the player once.
		run(at(r2, 320.5, 0.5), "use " + r2 + " left");
		assertEquals(new Location(world(), 301, 64, 2), loc(r2));
		out = run(at(r2, 320.5, 0.5), "use " + r2 + " left");
		assertEquals(320.5, loc(r2).getX(), 0);
		assertTrue(out, out.contains(r2 + ": " + msg("items.ingame.checkpoint.leftclick")));
		run("place " + r2 + " 321 64 2");
		// Placing the last beacon turns the item into a nether star. Its left click returns the
		// runner to the new checkpoint, removes the hologram entities and uses the star up.
		assertEquals(Material.NETHER_STAR, player(r2).getItemInHand().getType());
		out = run(at(r2, 340.5, 0.5), "use " + r2 + " left");
		assertEquals(new Location(world(), 321, 64, 2), loc(r2));
		assertEquals(Material.AIR, player(r2).getItemInHand().getType());
		assertTrue(out, out.contains("entities destroyed") && out.contains(msg("items.ingame.checkpointreturn.onclick")));
	}

	@Test
	public void checkpointRefusesBeastAndStarWithoutCheckpoint() {
		hold(r1, IngameItems.CHECKPOINT_RETURN_ITEM.getIngameItem().getItem());
		hold(beast, IngameItems.CHECKPOINT_ITEM.getIngameItem().getItem());
		// The beast cannot set a checkpoint. A star with no stored checkpoint only answers with a
		// message and stays in hand.
		String out = run(at(beast, 400.5, 0.5), "place " + beast + " 401 64 2", at(r1, 410.5, 0.5), "use " + r1 + " left");
		assertTrue(out, out.contains(beast + ": " + msg("items.ingame.checkpoint.rightclick")));
		assertNull(RFTB.getRFTBPlayer(beast).getCheckpoint());
		assertTrue(out, out.contains(r1 + ": " + msg("items.ingame.checkpointreturn.leftclick")));
		assertEquals(Material.NETHER_STAR, player(r1).getItemInHand().getType());
	}

	@Test
	public void portalGunPlacesLinksRefusesThirdAndTeleportsOnceInFiveSeconds() {
		hold(r1, item(RunnerItems.PORTAL_GUN));
		hold(r2, item(RunnerItems.PORTAL_GUN));
		// The first two shots place and link two portals 20 blocks apart, and the third shot is
		// refused.
		String out = run(at(r1, 500.5, 0.5), "use " + r1 + " right", at(r1, 520.5, 0.5), "use " + r1 + " right", "use " + r1 + " right");
		assertTrue(out, out.contains(msg("items.outgame.runneritems.onuse.first")) && out.contains(msg("items.outgame.runneritems.onuse.linked")));
		assertTrue(out, out.contains(r1 + ": " + msg("items.outgame.runneritems.onuse.placed")));
		// The first 20 ticks carry r1 from x 520.5 to the other portal at 500.5 with particles.
		// The next 20 do not carry it back because of the five-second cooldown.
		out = run("tick 20");
		assertEquals(500.5, loc(r1).getX(), 0);
		assertTrue(out, out.contains("particles iconcrack_90"));
		run("tick 20");
		assertEquals(500.5, loc(r1).getX(), 0);
		// Backdating last_portal_event by 5000 ms ends the cooldown without waiting in real time.
		player(r1).setMetadata("last_portal_event", new FixedMetadataValue(RFTB.getPlugin(), System.currentTimeMillis() - 5000));
		run("tick 20");
		assertEquals(520.5, loc(r1).getX(), 0);
		// A lone unlinked portal tells its owner so. The map is cleared afterwards so portals do
		// not carry into other tests.
		out = run(at(r2, 540.5, 0.5), "use " + r2 + " right", "tick 20");
		assertTrue(out, out.contains(r2 + ": This portal is not linked!"));
		RFTB.portal_gun_map.clear();
	}

	@Test
	public void grapplingHookPullsPlayerAndHookedRunnerAndNeverWears() {
		ItemStack rod = item(RunnerItems.GRAPPLING_HOOK);
		// Durability is set to 5 to show that a pull resets it to 0.
		rod.setDurability((short) 5);
		hold(r1, rod);
		// The grappling_hook metadata is removed before each cast; while it is present, a cast is
		// refused with a cooldown message, as grapplingHookRules shows.
		player(r1).removeMetadata("grappling_hook", RFTB.getPlugin());
		run(at(r1, 600.5, 0.5), at(r2, 600.5, 20.5), "fish " + r1 + " FISHING", "fish " + r1 + " IN_GROUND 600 70 10");
		Vector v = player(r1).getVelocity();
		// The hook lands about 10 blocks ahead on z and 6 blocks higher, so the pull has a
		// positive Y and a Z above 0.5.
		assertTrue(v.toString(), v.getY() > 0 && v.getZ() > 0.5);
		assertEquals(0, player(r1).getItemInHand().getDurability());
		player(r1).removeMetadata("grappling_hook", RFTB.getPlugin());
		run("fish " + r1 + " FISHING", "fish " + r1 + " CAUGHT_ENTITY " + r2);
		// Hooking r2, who stands 20 blocks further along z, pulls it back toward r1, so its Z
		// velocity turns negative.
		assertTrue(player(r2).getVelocity().getZ() < -0.5);
	}

	@Test
	public void grapplingHookRules() {
		hold(r2, item(RunnerItems.GRAPPLING_HOOK));
		player(r2).removeMetadata("grappling_hook", RFTB.getPlugin());
		player(r2).setVelocity(new Vector());
		run(at(r2, 650.5, 0.5));
		// A flying player gets no pull and no metadata from a cast.
		player(r2).setAllowFlight(true);
		player(r2).setFlying(true);
		run("fish " + r2 + " FISHING", "fish " + r2 + " IN_GROUND 650 64 10");
		player(r2).setAllowFlight(false);
		assertEquals(0, speed(player(r2).getVelocity()), 0);
		assertFalse(player(r2).hasMetadata("grappling_hook"));
		// A target less than a block away gives only a small upward hop of about 0.42.
		run("fish " + r2 + " FISHING", "fish " + r2 + " IN_GROUND 651 64 1");
		assertEquals(0.42, player(r2).getVelocity().getY(), 0.01);
		player(r2).setVelocity(new Vector());
		// Straight after that pull, a cast is refused with the cooldown message and no movement.
		// The message is compared only up to its number, so the seconds shown need not match 10.0.
		String out = run("fish " + r2 + " FISHING", "fish " + r2 + " IN_GROUND 650 64 10");
		assertEquals(0, speed(player(r2).getVelocity()), 0);
		assertTrue(out, out.contains(r2 + ": " + msg("game.listener.grappling.cannotuse.grappling", 10.0).split("10")[0]));
		player(r2).removeMetadata("grappling_hook", RFTB.getPlugin());
		// Hooking a dropped stack names its amount and material and pulls the item.
		Item gold = world().dropItem(new Location(world(), 650.5, 65.5, 0.5), new ItemStack(Material.DIAMOND_SWORD, 3));
		out = run("fish " + r2 + " FISHING", "fish " + r2 + " CAUGHT_ENTITY item");
		assertTrue(out, out.contains(r2 + ": " + msg("game.listener.grappling.successful", 3, "diamond sword")));
		assertTrue(speed(gold.getVelocity()) > 0);
		gold.remove();
	}

	@Test
	public void minesExplodeOnceAndTellOwnerShredderStripsRunnerArmour() {
		hold(r1, item(RunnerItems.MINES));
		String out = run(at(r1, 700.5, 0.5), "place " + r1 + " 701 64 0");
		assertTrue(out, out.contains(r1 + ": " + msg("game.listener.ability.mine")));
		hold(r1, item(RunnerItems.SUPER_MINE));
		run("place " + r1 + " 702 64 0");
		hold(beast, ItemUtils.removePrice(BeastKitItems.SHREDDER.getBeastKitItem().getItem().clone()));
		run("place " + beast + " 720 64 0", "place " + beast + " 721 64 0");
		out = run("step " + r2 + " 701 64 0", "step " + r2 + " 701 64 0");
		// Counting the split parts counts the explosion lines: two steps on the mine give one
		// power-1 explosion, and then the block is gone.
		assertEquals(1, out.split("explosion at world_forest 701 64 0 power 1").length - 1);
		assertTrue(out, out.contains(r1 + ": ") && out.contains(r2 + " has tripped your mine"));
		assertEquals(Material.AIR, world().getBlockAt(701, 64, 0).getType());
		out = run("step " + r2 + " 702 64 0");
		// The super mine explodes with power 3.
		assertTrue(out, out.contains("explosion at world_forest 702 64 0 power 3"));
		player(r2).getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		player(r2).getInventory().setItem(8, new ItemStack(Material.DIAMOND_BOOTS));
		// After the runner steps on one shredder, the output shows no helmet for it and its slot-8
		// boots are gone. The beast's step then removes the second shredder block, and the
		// shredder's owner is told which runner triggered it.
		out = run("step " + r2 + " 720 64 0", "step " + beast + " 721 64 0", "show " + r2, "show " + beast);
		assertFalse(out, out.contains(r2 + " slot helmet") || player(r2).getInventory().contains(Material.DIAMOND_BOOTS));
		assertTrue(out, out.contains(beast + ": ") && out.contains(r2 + " has triggered your shredder"));
		assertTrue(out, out.contains(beast + " slot helmet DIAMOND_HELMET"));
		assertEquals(Material.AIR, world().getBlockAt(721, 64, 0).getType());
	}

	@Test
	public void cobwebPlacedGoesAfter20sAndMapWebBreaksFor2s() {
		hold(r1, item(RunnerItems.COBWEB));
		run(at(r1, 800.5, 0.5), "place " + r1 + " 800 65 2", "block world_forest 810 65 2 WEB", at(r2, 810.5, 0.5));
		// Emptying slot 4 means both players swing an empty hand.
		player(r1).getInventory().setItem(4, null);
		player(r2).getInventory().setItem(4, null);
		run("hold " + r2 + " 4");
		// A swing near the placed web leaves it in place and logs a world event. A swing at the
		// map web breaks it.
		String out = run("swing " + r1, "tick");
		assertEquals(Material.WEB, world().getBlockAt(800, 65, 2).getType());
		assertTrue(out, out.contains("world event 2001"));
		run("swing " + r2);
		assertEquals(Material.AIR, world().getBlockAt(810, 65, 2).getType());
		// The map web returns after 40 ticks, two seconds. The placed web is gone after 1 + 40 +
		// 360 = 401 ticks, just over 20 seconds.
		run("tick 40");
		assertEquals(Material.WEB, world().getBlockAt(810, 65, 2).getType());
		run("tick 360");
		assertEquals(Material.AIR, world().getBlockAt(800, 65, 2).getType());
	}

	@Test
	public void vipRunnerRidesRunnerForTenSecondsAndPassesDamage() {
		player(r2).getInventory().setItem(4, null);
		player(r1).getInventory().setItem(4, null);
		// With rftb.vip.ride, a right click with an empty hand mounts the runner standing 2 blocks
		// away.
		run(at(r1, 900.5, 0.5), at(r2, 900.5, 2.5), "hold " + r1 + " 4", "perm " + r1 + " rftb.vip.ride");
		String out = run("use " + r1 + " right");
		assertTrue(out, out.contains(r1 + ": " + msg("game.listener.player.ride", r2)));
		assertSame(player(r2), player(r1).getVehicle());
		double h = player(r2).getHealth();
		// Damage to the rider is passed to the mount: the rider stays at 20 while the mount loses
		// 3.
		run("damage " + r1 + " LAVA 3");
		assertEquals(20, player(r1).getHealth(), 0);
		assertEquals(h - 3, player(r2).getHealth(), 0);
		player(r2).setHealth(20);
		// After 200 ticks, ten seconds, the rider is dismounted and told so.
		out = run("tick 200");
		assertNull(player(r1).getVehicle());
		assertTrue(out, out.contains(r1 + ": " + msg("game.listener.player.ride.dismount", r2)));
		// Without the permission, the same click only sends a promotion message.
		out = run(at(r1, 900.5, 0.5), "perm " + r1 + " -rftb.vip.ride", "use " + r1 + " right");
		assertTrue(out, out.contains(r1 + ": " + msg("game.listener.player.ride.promo")));
		assertNull(player(r1).getVehicle());
	}
}
