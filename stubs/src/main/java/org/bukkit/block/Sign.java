// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.block;

public interface Sign extends BlockState {
    String getLine(int index) throws IndexOutOfBoundsException;
    void setLine(int index, String line) throws IndexOutOfBoundsException;
}
