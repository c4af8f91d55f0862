/*
 * Advances every game in the shared game map by one step per call, treating each game as a state
 * machine. A waiting game shows a lobby bar until it is full or forced with at least two players;
 * it then picks and charges the beast, clears inventories, hands out items and starts a 30-step
 * runner countdown. When that countdown runs out the runners are teleported and the game is marked
 * started. A beast countdown then runs, and on its last step the beast is released, disguised and
 * tracked by a distance task. After that the runtime counts up until time, runners or the beast
 * run out and the game ends.
 */
package ak.CookLoco.RFTB.rftb2;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.game.Games;
import ak.CookLoco.RFTB.items.beastkits.BeastKitItems;
import ak.CookLoco.RFTB.items.ingame.IngameItems;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItem;
import ak.CookLoco.RFTB.items.outgame.beastskins.BeastSkinItems;
import ak.CookLoco.RFTB.items.outgame.runneritems.RunnerItem;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.tasks.BeastDistanceTask;
import ak.CookLoco.RFTB.rftb2.utils.ChatUtil;
import ak.CookLoco.RFTB.rftb2.utils.CompassUtil;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.EntityTracker;
import net.minecraft.server.v1_7_R4.EntityTrackerEntry;
import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import pgDev.bukkit.DisguiseCraft.disguise.Disguise;
import pgDev.bukkit.DisguiseCraft.disguise.DisguiseType;

public class GameTicker implements Runnable {

	/**
	 * Used for server player lookups, the scheduler and the disguise API.
	 */
	RFTB plugin;

	public GameTicker(RFTB rftb) {
		plugin = rftb;
	}

	@Override
	public synchronized void run() {
		
		for (Game mg : Games.game_map.values()) {
			// An exception in one game is printed and the loop goes on to the next game.
			try {
				if (mg.hasRunnerCountdownStarted()) {
                    
					// START THE GAME -----------------------------
					if (mg.getRunnerCountdownValue() <= 0) {
						// Reached on the call after the value hits 0. The continue skips the rest
						// of this game's step, and on the next call hasGameStarted sends the game
						// into the beast branch.
						mg.setGameStarted(true);
						mg.setRunnerCountdownStarted(false);
						for (RFTBPlayer mpl : mg.getRFTBPlayers()) {
							if (mpl.isRunner()) {
								mpl.getBukkitPlayer().teleport(
										mg.getRunnerSpawn());
							}
						}
						continue;
					}

					// Value 0 never gets here because of the check above, so the "5 or less" case
					// covers 5 down to 1.
					if (mg.getRunnerCountdownValue() == 30
							|| mg.getRunnerCountdownValue() == 25
							|| mg.getRunnerCountdownValue() == 20
							|| mg.getRunnerCountdownValue() == 15
							|| mg.getRunnerCountdownValue() == 10
							|| mg.getRunnerCountdownValue() <= 5) {

						mg.broadcastMessage(String.format(
								RFTB.getColoredMessage("tasks.gameticker.gamestart"),
								mg.getRunnerCountdownValue()));
					}

					// Decremented after the countdown messages, which show the seconds left (30 first),
					// and before the sound and bar, which show the new value.
					mg.setRunnerCountdownValue(mg.getRunnerCountdownValue() - 1);

					// Tested after the decrement, so the sound starts on the call where the value
					// goes from 6 to 5.
					if (mg.getRunnerCountdownValue() <= 5) {
						mg.playSound(Sound.ANVIL_LAND, 1F, 0.5F);
					}

					// The call that takes the value from 1 to 0 sends the run message, and the
					// next call starts the game.
					if (mg.getRunnerCountdownValue() == 0) {
						mg.broadcastMessage(RFTB
								.getColoredMessage("tasks.gameticker.run"));
					}

					// The float cast prevents integer division, so a value of 15 gives a bar of
					// 15/30*100 = 50 instead of 0.
					for (RFTBPlayer mp : mg.getRFTBPlayers()) {
						if (mp.getBukkitPlayer() != null)
							mp.setBarMessage(
									String.format(
											RFTB.getColoredMessage("tasks.gameticker.gamestarting"),
											mg.getRunnerCountdownValue()),
									((float) mg.getRunnerCountdownValue() / 30) * 100F);
					}

				} else if (mg.hasGameStarted()) {

					// BEAST COUNTDOWN

					if (mg.getBeastCountdownValue() > 0) {
						// The bar shows the beast countdown against 15, so 3 left gives 20.
						for (RFTBPlayer mp : mg.getRFTBPlayers()) {
							if (mp == null) {
								continue;
							}

							if (mp.getBukkitPlayer() != null) {
								mp.setBarMessage(
										String.format(
												RFTB.getColoredMessage("tasks.gameticker.beastfeed"),
												mg.getBeastCountdownValue()),
										((float) mg.getBeastCountdownValue() / 15) * 100F);
							}
						}

						if (mg.getBeastCountdownValue() <= 5) {
							mg.playSound(Sound.ANVIL_LAND, 1F, 0.5F);
						}

						// CHASETIME!!!

						if (mg.getBeastCountdownValue() - 1 == 0) {
							// BEAST RELEASED
							if (plugin.getServer().getPlayer(mg.getBeast()) != null)
								plugin.getServer()
										.getPlayer(mg.getBeast())
										.sendMessage(
												RFTB.getColoredMessage("game.gameticker.chase"));

							RFTBPlayer beast_mp = RFTB.getRFTBPlayer(mg.getBeast());
							if (beast_mp == null) {
								// Decrements here because the continue skips the shared decrement
								// below, so the value still drops by exactly one.
								mg.setBeastCountdownValue(mg
										.getBeastCountdownValue() - 1);
								continue;
							}

							final Player p_beast = beast_mp.getBukkitPlayer();
							p_beast.teleport(mg.getRunnerSpawn());
							BeastSkinItem bs = beast_mp.getBeastSkin();

							// Without a skin the beast keeps its own look and no entity refresh is
							// scheduled.
							if (bs != null) {
								// BEAST DISGUISE
								// CREATE DISGUISE
								Disguise dg = null;

								/*
								 * BEAST DISGUISES
								 */

								// Charged Creeper
								if (bs == BeastSkinItems.CHARGED_CREEPER
										.getBeastSkinItem()) {
									dg = new Disguise(
											plugin.dcAPI.newEntityID(),
											DisguiseType.Creeper);
									try {
										// If setting the charged data fails, the error is printed
										// and the plain creeper disguise is still used.
										dg.setSingleData("charged");
									} catch (Exception err) {
										err.printStackTrace();
									}
								}

								// Wither Skeleton
								if (bs == BeastSkinItems.WITHER_SKELETON
										.getBeastSkinItem()) {
									dg = new Disguise(
											plugin.dcAPI.newEntityID(),
											"wither", DisguiseType.Skeleton);
								}

								// Pigman
								if (bs == BeastSkinItems.PIG_ZOMBIE
										.getBeastSkinItem()) {
									dg = new Disguise(
											plugin.dcAPI.newEntityID(),
											DisguiseType.PigZombie);
								}

								// Mooshroom
								if (bs == BeastSkinItems.MUSHROOM_COW
										.getBeastSkinItem()) {
									dg = new Disguise(
											plugin.dcAPI.newEntityID(),
											DisguiseType.MushroomCow);
								}

								// Magma Cube
								if (bs == BeastSkinItems.MAGMACUBE
										.getBeastSkinItem()) {
									dg = new Disguise(
											plugin.dcAPI.newEntityID(),
											DisguiseType.MagmaCube);
								}

								// Iron Golem
								if (bs == BeastSkinItems.IRON_GOLEM
										.getBeastSkinItem()) {
									dg = new Disguise(
											plugin.dcAPI.newEntityID(),
											DisguiseType.IronGolem);
								}

								// Normal
								if (dg == null) {
									// Any other skin builds its type from the skin's mob type
									// name. The HEROBRINE skin gets the name "Herobrine" and every
									// other skin gets the beast's name. If this throws, dg stays
									// null and no disguise is applied.
									try {
										dg = new Disguise(
												plugin.dcAPI.newEntityID(),
												bs != BeastSkinItems.HEROBRINE
														.getBeastSkinItem() ? p_beast
														.getName() : "Herobrine",
												DisguiseType.fromString(bs
														.getMobType().name()));
									} catch (Exception err) {
										err.printStackTrace();
									}
								}

								if (dg != null) {
									// DISGUISE FOR REAL
									try {
										// For Herobrine the disguise built above is not applied.
										// The display change through pdm is done instead.
										if (bs == BeastSkinItems.HEROBRINE
												.getBeastSkinItem()) {

											RFTB.getPlugin().pdm.changeDisplay(p_beast.getName(), "Herobrine", "Herobrine");

										} else {
											// The mob name is set from the beast's display name
											// before the disguise is applied.
											dg.metadata = dg
													.mobNameData(p_beast
															.getDisplayName());
											plugin.dcAPI.disguisePlayer(p_beast,
													dg);
										}
									} catch (Exception err) {
										err.printStackTrace();
									}
								}

								// Runs 20 ticks later and re-sends the beast entity to every
								// player in its world, so viewers pick up the new look.
								Bukkit.getServer()
										.getScheduler()
										.runTaskLater(RFTB.getPlugin(), new Runnable() {
													@Override
													public void run() {
														updateEntity(p_beast, p_beast.getWorld().getPlayers());
													}
												}, 20L);
							}
							
							mg.playSound(Sound.ENDERDRAGON_GROWL, 1F, 1F);
							
							// Repeats asynchronously every 30 ticks after a 30-tick delay. The
							// task id is stored on the game.
							mg.beast_distance_task_id = plugin.getServer().getScheduler()
									.runTaskTimerAsynchronously(plugin, new BeastDistanceTask(mg), 30L, 30L)
									.getTaskId();

						}

						// Once this reaches 0, later calls take the running-game branch below.
						mg.setBeastCountdownValue(mg.getBeastCountdownValue() - 1);
					} else {
						// While the game is ending, the runtime no longer grows and the end check
						// is skipped.
						if (!mg.game_ending) {
							mg.incrementGameRuntime();

							for (RFTBPlayer mp : mg.getRFTBPlayers()) {
								if (mp.getBukkitPlayer() != null) {
									if (!mp.isSpectating()) {
										mp.setBarMessage(
												RFTB.getColoredMessage("listeners.loginlistener.playingat"),
												100F);
									}
								}
								// The scoreboard is updated for every player, while the bar is set
								// only for online non-spectators.
								mp.updateScoreboard(false);
							}

							// TIME IS UP, ALL RUNNERS DEAD OR BEAST GONE - END THE GAME
							if (mg.getGameRuntime() >= 500
									|| mg.getAlivePlayers() <= 0
									|| Bukkit.getPlayer(mg.getBeast()) == null) {

								// RUNNERS WIN
								if (mg.getAlivePlayers() > 0) {
									List<String> runners = new ArrayList<String>();
									for (RFTBPlayer mp : mg.getRFTBPlayers()) {
										if (mp.isRunner()) {
											mp.addCoins(RFTB
													.getPlugin()
													.getConfig()
													.getInt("reward.runners_win"));
											if (mp.getBukkitPlayer() != null)
												runners.add(mp.getBukkitPlayer()
														.getName());
										}
									}

									mg.broadcastMessage(String
											.format(RFTB.getColoredMessage("tasks.gameticker.survivors"),
													mg.getAlivePlayers()));

									ChatUtil.broadcastRunnerWinMessage(
											runners.toArray(new String[runners
													.size()]), mg);
								}

								// ALL DEAD - BEAST WINS
								if (mg.getAlivePlayers() <= 0) {
									mg.broadcastMessage(RFTB
											.getColoredMessage("tasks.gameticker.runnersdead"));

									ChatUtil.broadcastBeastWinMessage(mg);

									// The beast is paid only if its player object exists and still
									// belongs to this game.
									if (RFTB.getRFTBPlayer(mg.getBeast()) != null
											&& RFTB.getRFTBPlayer(mg.getBeast())
													.getGame() == mg) {
										RFTB.getRFTBPlayer(mg.getBeast())
												.addCoins(RFTB
														.getPlugin()
														.getConfig()
														.getInt("reward.beast_win"));
									}
								}
								// Called once, whichever side won.
								mg.end();
							}
						}
					}
				} else {

					// GAME IS NOT SETUP; WAITING FOR PLAYERS

					if (mg.getCurrentPlayers() >= mg.getMaxPlayers() || (mg.force_start && mg.getCurrentPlayers() >= 2)) {
						// SETUP DA GAME

						mg.force_start = false;
						mg.setRunnerCountdownValue(30);
						// Starting at 30 sends the game into the runner countdown branch on the
						// next call.
						mg.setRunnerCountdownStarted(true);

						String beast = null;

						List<RFTBPlayer> beast_pass_holders = new ArrayList<RFTBPlayer>();

						for (RFTBPlayer mpl : mg.getRFTBPlayers()) {
							// A holder needs 80 coins. Only the holder picked pays 80 and loses the
							// pass, below.
							if (mpl.hasBeastPass() && mpl.getCoins() >= 80) {
								beast_pass_holders.add(mpl);
							}
						}

						// With no qualifying holders any player may be picked. One holder is taken
						// directly, and among several holders one is chosen uniformly.
						if (beast_pass_holders.size() <= 0) {
							beast = mg.getRandomPlayer().getName();
						} else if (beast_pass_holders.size() == 1) {
							beast = beast_pass_holders.get(0).getBukkitPlayer()
									.getName();
						} else if (beast_pass_holders.size() > 1) {
							beast = beast_pass_holders
									.get(new Random().nextInt(beast_pass_holders
											.size())).getBukkitPlayer()
									.getName();
						}

						Player p_beast = plugin.getServer().getPlayer(beast);

						RFTBPlayer beast_mp = RFTB.getRFTBPlayer(beast);

						// Only a beast picked from the holders pays 80 and loses the pass. Holders
						// who were not picked keep both.
						if (beast_pass_holders.contains(beast_mp)) {
							beast_mp.removeCoins(80);
							beast_mp.setBeastPass(false);
						}

						List<ItemStack> beast_kit_items = new ArrayList<ItemStack>();

						// Kit items are read from the beast's inventory here, before all
						// inventories are cleared below. Any redstone torch counts for the torch
						// item. Other items need an equal stack (type, data, meta and amount). Each
						// item is kept only if the beast can pay its price.
						for (BeastKitItems bkis : BeastKitItems.values()) {
							// The clone is compared and given, so the kit definition's own item is
							// not handed to the player.
							ItemStack bki_is = ItemUtils
									.removePrice(bkis.getBeastKitItem().getItem().clone());

							if (p_beast.getInventory().contains(
									Material.REDSTONE_TORCH_ON)
									&& bki_is.getType() == Material.REDSTONE_TORCH_ON) {

								// Kits are charged in enum order, so an earlier purchase can leave
								// too few coins for a later one. For example, with 100 coins and
								// prices 80 then 50, only the first kit is bought.
								if (beast_mp.getCoins() >= bkis
										.getBeastKitItem().getPrice()) {
									beast_mp.removeCoins(bkis
											.getBeastKitItem().getPrice());
									beast_kit_items.add(bki_is);
								}
							} else if (p_beast.getInventory().contains(bki_is)) {
								if (beast_mp.getCoins() >= bkis
										.getBeastKitItem().getPrice()) {
									beast_mp.removeCoins(bkis
											.getBeastKitItem().getPrice());
									beast_kit_items.add(bki_is);
								}
							}

						}

						// This runs after the kit scan, which needs the beast's old inventory. The
						// compass and kit are added after the clear.
						for (RFTBPlayer mp : mg.getRFTBPlayers()) {
							mp.setGame(mg);
							mp.updateScoreboard(true);
							mp.getBukkitPlayer().getInventory().clear();
							mp.getBukkitPlayer().getInventory()
									.setArmorContents(new ItemStack[4]);
						}

						// This must be set before the loop below, which finds the beast by
						// comparing names with getBeast.
						mg.setBeast(beast);
						p_beast.teleport(mg.getBeastSpawn());

						mg.broadcastMessage(String.format(RFTB
								.getColoredMessage("tasks.gameticker.beastchosen"),
								beast));

						// A nonempty holder list means the beast was one of the holders.
						if (beast_pass_holders.size() > 0) {
							mg.broadcastMessage(String.format(RFTB
									.getColoredMessage("tasks.gameticker.beaspass"),
									beast));
						}

						CompassUtil.giveCompass(p_beast);
						for (ItemStack is : beast_kit_items) {
							p_beast.getInventory().addItem(is);
						}

						for (RFTBPlayer mp : mg.getRFTBPlayers()) {
							// The beast gets its zapper. Only players marked as runners among the
							// rest get checkpoints and a kit.
							if (mp.getBukkitPlayer().getName()
									.equalsIgnoreCase(mg.getBeast())) {
								mp.getBukkitPlayer()
										.getInventory()
										.addItem(
												ItemUtils.removePrice(mp
														.getBeastZapper()
														.getItem()));
							} else {
								// give checkpoints
								if (mp.isRunner()) {
									// Checkpoints are given before the kit price check, so a
									// runner who cannot pay still keeps them.
									int amount = mp.getCheckPoints();
									ItemStack is = IngameItems.CHECKPOINT_ITEM
											.getIngameItem().getItem();
									is.setAmount(amount);
									mp.getBukkitPlayer().getInventory()
											.addItem(is);
								}
								if (mp.getRunnerKit() != null
										&& mp.isRunner()) {
									RunnerItem ri = mp.getRunnerKit();
									if (ri.getPrice() > 0) {
										// The runner needs at least the price in coins.
										// Otherwise only the kit is skipped for that runner.
										if (mp.getCoins() >= ri.getPrice()) {
											mp.removeCoins(ri.getPrice());
										} else {
											mp.getBukkitPlayer()
													.sendMessage(
															ChatColor.RED
																	+ "You don't have enough coins to activate the '"
																	+ ri.getName()
																	+ "' kit!");
											continue;
										}
									}

									// Free kits (price 0 or less) skip the coin check and are
									// always given to the runner.
									mp.getBukkitPlayer().sendMessage(
											String.format(
													RFTB.getColoredMessage("game.gameticker.unlocked"),
													ri.getName()));
									mp.getBukkitPlayer().sendMessage(
											String.format(
													RFTB.getColoredMessage("game.gameticker.receive.kit"),
													ri.getName()));
									mp.getBukkitPlayer()
											.getInventory()
											.addItem(
													ItemUtils
															.removePrice(mp
																	.getRunnerKit()
																	.getItem()));
									mp.getBukkitPlayer().updateInventory();
								}
							}
						}
					} else {
						if (mg.hasGameStarted()) {
							continue;
						}

						boolean verbose = false;
						// Each call has a 1 in 200 chance of also sending every waiting player a
						// chat reminder of how many players are still missing.
						if (new Random().nextInt(200) == 0) {
							verbose = true;
						}

						for (RFTBPlayer mpl : mg.getRFTBPlayers()) {
							if (mpl == null) {
								System.out.println("(DE) Null MPL");
								continue;
							}

							// The bar shows how full the game is, so 6 of 12 players gives 50.
							mpl.setBarMessage(
									String.format(
											RFTB.getColoredMessage("tasks.gameticker.map"),
											mg.getName(), mg.getCurrentPlayers(),
											mg.getMaxPlayers()),
									((float) mg.getCurrentPlayers() / mg
											.getMaxPlayers()) * 100F);

							if (verbose) {
								mpl.getBukkitPlayer().sendMessage(
										String.format(
												RFTB.getColoredMessage("game.gameticker.start.match"),
												(mg.getMaxPlayers() - mg.getCurrentPlayers())));
							}
						}
					}
				}
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * Forces the entity to be sent again to the given players through the world's entity tracker.
	 */
	public static void updateEntity(Entity entity, List<Player> observers) {
		
	    World world = entity.getWorld();
	    WorldServer worldServer = ((CraftWorld)world).getHandle();
	    EntityTracker tracker = worldServer.tracker;
	    // A null entry means the entity is not tracked, and then nothing is done.
	    EntityTrackerEntry entry = (EntityTrackerEntry) tracker.trackedEntities.get(entity.getEntityId());	    
	    List<EntityPlayer> nmsPlayers = getNmsPlayers(observers);	    
	    if (entry != null) {
	        // Removing the observers first makes the scan treat them as new viewers, so the entity
	        // is sent again to each one in range.
	        entry.trackedPlayers.removeAll(nmsPlayers);
	        entry.scanPlayers(nmsPlayers);
	    }
	}

	/**
	 * Casts each player to CraftPlayer and collects its server-side handle, in the same order as
	 * the input list.
	 */
	private static List<EntityPlayer> getNmsPlayers(List<Player> players) {
	    List<EntityPlayer> nmsPlayers = new ArrayList<EntityPlayer>();
	    for (Player bukkitPlayer : players) {
	        CraftPlayer craftPlayer = (CraftPlayer) bukkitPlayer;
	        nmsPlayers.add(craftPlayer.getHandle());
	    }
	    return nmsPlayers;
	}
}
