package app.pelsaren;

/**
 * A sequence of int keys (code points) that a RouteTrie stores one level per key.
 */
public interface KeySequence {
    int keyAt(int index);
}
