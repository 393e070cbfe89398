package app.pelsaren;

/**
 * kotlin.Pair under another name: a Pair, so it is read through first and second.
 */
public class EntryPair<A, B> extends Pair<A, B> {
    public EntryPair(A first, B second) {
        super(first, second);
    }
}
