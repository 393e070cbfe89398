/*
 * Base subclass that only keeps the Wrapped value it was given.
 */
package app.pelsaren;

public final class WrapperHolder extends Base {
    public final Wrapped $context;

    public WrapperHolder(Wrapped context) {
        super();
        this.$context = context;
    }
}
