/*
 * An abstract holder of offset and size fields, whose subclasses define reset().
 */
package app.pelsaren;

public abstract class SegmentBase {
    public int[] offsets;
    public int padding;
    public int width;
    public int height;
    public int start;
    public int end;

    public abstract void reset();
}
