/*
 * An immutable pair of an int kind and an arbitrary value, marked as DispatchMarker.
 */
package app.pelsaren;

public final class IndexedHolder implements DispatchMarker {
    public final int kind;
    public final Object value;

    public IndexedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
