/*
 * Scoped context whose isFlagSet answer is fixed at construction; the CoreSupport value goes to
 * the base.
 */
package app.pelsaren;

public final class BooleanFlagScope extends ScopedContextBase {
    public final boolean flag;

    public BooleanFlagScope(CoreSupport value,
                      boolean flag) {
        super(value);
        this.flag = flag;
    }

    @Override
    public boolean isFlagSet() {
        return this.flag;
    }
}
