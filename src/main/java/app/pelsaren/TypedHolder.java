/*
 * Abstract base storing a fixed integer kind, set once by each subclass constructor.
 */
package app.pelsaren;

public abstract class TypedHolder {
    public final int kind;

    public TypedHolder(int n) {
        this.kind = n;
    }
}
