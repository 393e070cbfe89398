/*
 * Shared singleton for a not-matched outcome, equal to any NotMatchedState and printed as
 * NotMatched.
 */
package app.pelsaren;

public final class NotMatchedState extends CheckoutPendingCheck {
    public static final NotMatchedState NOT_MATCHED = new NotMatchedState();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof NotMatchedState;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with the type-only equality.
        return 1586118181;
    }

    @Override
    public final String toString() {
        return "NotMatched";
    }
}
