/*
 * Adds a final z coordinate to a parent type built from x and y.
 */
package app.pelsaren;

public final class Point3F extends Observer {
    public final float z;

    public Point3F(float x, float y, float z) {
        super(x, y);
        this.z = z;
    }
}
