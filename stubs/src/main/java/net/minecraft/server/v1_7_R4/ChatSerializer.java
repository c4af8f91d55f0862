// Stand-in for the CraftBukkit 1.7.10 internals (stubs/, see README).
package net.minecraft.server.v1_7_R4;

public class ChatSerializer {
    public static IChatBaseComponent a(final String json) {
        return new IChatBaseComponent() { @Override public String toString() { return json; } };
    }
}
