/*
 * Abstract holder of a Slot array with count and capacity fields; it defines no methods that keep
 * them consistent.
 */
package app.pelsaren;

public abstract class SlotBuffer {
    public Slot[] items;
    public int count;
    public int capacity;
}
