package app.pelsaren;

/**
 * Another name of the app's pair (kotlin.Pair), as ValuePair: a key and its value for
 * MapFactory.mapOf / putAll.
 */
public final class KeyValue extends Pair {
    public KeyValue(Object first, Object second) {
        super(first, second);
    }
}
