/*
 * Serializable holder of three fixed, possibly null references, compared and hashed by value.
 */
package app.pelsaren;

import java.io.Serializable;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    public final Object getThird() {
        return this.third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Triple)) {
            return false;
        }
        Triple that = (Triple) other;
        // Compares first, then second, then third, stopping at the first mismatch; two nulls count
        // as equal.
        return !Intrinsics.areEqual(this.first, that.first) ? false : !Intrinsics.areEqual(this.second, that.second) ? false : Intrinsics.areEqual(this.third, that.third);
    }

    @Override
    public final int hashCode() {
        // A null component counts as 0; e.g. a first hash of 1, a null second and a third hash of
        // 2 give (1*31+0)*31+2 = 963.
        int hashCode = this.first == null ? 0 : this.first.hashCode();
        int result = (hashCode * 31) + (this.second == null ? 0 : this.second.hashCode());
        return (result * 31) + (this.third != null ? this.third.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the three components in order, e.g. (a, null, 3), with null components written as
        // null.
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
