// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;

public class EntityPlayer extends EntityLiving {
    public PlayerConnection playerConnection = new PlayerConnection(this);
    private final CraftPlayer bukkitEntity;

    /**
     * The real constructor takes server, world, profile and interact manager.
     */
    public EntityPlayer(WorldServer world, CraftPlayer bukkitEntity) { super(world); this.bukkitEntity = bukkitEntity; }
    public CraftPlayer getBukkitEntity() { return bukkitEntity; }
}
