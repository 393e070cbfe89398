package app.pelsaren;

/** Stable-id handling of the wrapped adapters by kind: 3 = no stable ids. */
public final class t7 {
    public final int kind;

    public t7(int kind) {
        this.kind = kind;
    }
}
