// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    List<Entity> getEntities();
    List<Player> getPlayers();
    Location getSpawnLocation();
    boolean setSpawnLocation(int x, int y, int z);
    Entity spawnEntity(Location loc, EntityType type);
    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
    Item dropItem(Location location, ItemStack item);
    LightningStrike strikeLightning(Location loc);
    LightningStrike strikeLightningEffect(Location loc);
    boolean createExplosion(Location loc, float power, boolean setFire);
    void playSound(Location location, Sound sound, float volume, float pitch);
    boolean hasStorm();
    void setStorm(boolean hasStorm);
    void setWeatherDuration(int duration);
    boolean isThundering();
    void setThundering(boolean thundering);
    void setThunderDuration(int duration);
    void setAutoSave(boolean value);
    void setKeepSpawnInMemory(boolean keepLoaded);
    void save();
    String getGameRuleValue(String rule);
    boolean setGameRuleValue(String rule, String value);
}
