/*
 * An immutable carrier of a count, a limit and a reverse flag, layered on an ApiClient built from
 * the given matrix and observers.
 */
package app.pelsaren;

public final class ItemRange extends ApiClient {
    public final int count;
    public final int limit;
    public final boolean reverse;

    public ItemRange(BitMatrix bitMatrix, Observer[] observers, boolean reverse, int count, int limit) {
        super(bitMatrix, observers, 6);
        this.reverse = reverse;
        this.count = count;
        this.limit = limit;
    }
}
