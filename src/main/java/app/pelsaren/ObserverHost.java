package app.pelsaren;

/**
 * Marks objects that an ObserverSlot (a lifecycle) can attach and detach.
 */
public interface ObserverHost {
}
