// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.inventory.meta;

public interface BookMeta extends ItemMeta {
    boolean setTitle(String title);
    void setAuthor(String author);
    void setPages(String... pages);
}
