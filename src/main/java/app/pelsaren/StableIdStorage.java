package app.pelsaren;

/** Stable-id handling of the wrapped adapters by kind: 3 = no stable ids. */
public final class StableIdStorage {
    public final int kind;

    public StableIdStorage(int kind) {
        this.kind = kind;
    }
}
