/*
 * CloneableState subclass whose equals accepts only other StrictEqualsValue instances before
 * deferring to the parent comparison. Hashing is inherited unchanged.
 */
package app.pelsaren;

public final class StrictEqualsValue extends CloneableState {
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof StrictEqualsValue)) return false;
        return super.equals(other);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
