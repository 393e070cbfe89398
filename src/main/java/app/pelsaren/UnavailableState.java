/*
 * Singleton for an unavailable state; UNAVAILABLE and INSTANCE name the same object, equality
 * depends only on type, and toString gives Unavailable.
 */
package app.pelsaren;

public final class UnavailableState extends AppUtils {
    public static final UnavailableState UNAVAILABLE = new UnavailableState();
    public static final UnavailableState INSTANCE = UNAVAILABLE;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof UnavailableState;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with the type-only equality.
        return 645184134;
    }

    @Override
    public final String toString() {
        return "Unavailable";
    }
}
