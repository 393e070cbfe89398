/*
 * Subclasses IntBuffer and only passes max straight to its constructor.
 */
package app.pelsaren;

public final class FixedCapacityBuffer extends IntBuffer {
    public FixedCapacityBuffer(int max) {
        super(max);
    }
}
