package app.pelsaren;

/**
 * The empty saved state q.b: stands for "no super state" so that a saved state never holds null.
 */
public final class p extends q {
    public p() {
        super();
    }
}
