/*
 * Immutable pair of an int index and the BinaryFrame it refers to.
 */
package app.pelsaren;

public final class IndexedRef {
    public final int index;
    public final BinaryFrame ref;

    public IndexedRef(int index, BinaryFrame ref) {
        this.index = index;
        this.ref = ref;
    }
}
