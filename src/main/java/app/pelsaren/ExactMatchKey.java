/*
 * Equality is inherited, but only another instance of this final class can compare equal.
 */
package app.pelsaren;

public final class ExactMatchKey extends CloneableState {
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ExactMatchKey) && super.equals(obj);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
