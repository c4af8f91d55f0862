// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.util;

/**
 * Equality is identity here; Bukkit's Vector compares coordinates.
 */
public class Vector implements Cloneable {
    protected double x, y, z;

    public Vector() {}
    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vector normalize() { double l = length(); x /= l; y /= l; z /= l; return this; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector setY(double y) { this.y = y; return this; }
    @Override public Vector clone() { return new Vector(x, y, z); }
}
