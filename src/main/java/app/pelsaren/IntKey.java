/*
 * Immutable KeyType that wraps the int supplied at construction.
 */
package app.pelsaren;

public final class IntKey implements KeyType {
    public final int value;

    public IntKey(int i) {
        this.value = i;
    }
}
