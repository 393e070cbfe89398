package app.pelsaren;

/**
 * One collector slot of a SlotBuffer.
 */
public abstract class Slot {
}
