package app.pelsaren;

/**
 * Another name of the app's pair (kotlin.Pair): a ValuePair is a Pair, so lists mixing both can be
 * turned into maps alike (MapFactory.toMap).
 */
public final class ValuePair extends Pair {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
