// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit;

public class WorldCreator {
    private final String name;
    private boolean structures = true;

    /**
     * A null name is kept here, though Bukkit's constructor rejects it with
     * IllegalArgumentException.
     */
    public WorldCreator(String name) { this.name = name; }
    public String name() { return name; }
    public WorldCreator generateStructures(boolean generate) { structures = generate; return this; }
    public World createWorld() { return Bukkit.createWorld(this); }
}
