package app.pelsaren;

/**
 * Adds nothing to ya0 and only passes the source to the superclass.
 */
public final class SimpleSourceWrapper extends ya0 {
    public SimpleSourceWrapper(h73 source) {
        super(source);
    }
}
