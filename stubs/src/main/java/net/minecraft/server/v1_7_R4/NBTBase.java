// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public abstract class NBTBase implements Cloneable {
    @Override public NBTBase clone() { try { return (NBTBase) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); } }
}
