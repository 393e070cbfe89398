/*
 * Immutable pair of a lease handle and the task used to cancel it, with equality, hashing and text
 * form built from both fields.
 */
package app.pelsaren;

public final class ActiveLease {
    public final LeaseHandle lease;
    public final Finishable cancel;

    /**
     * The task arrives typed as OverlayTask3 but is stored in cancel under the wider Finishable
     * type.
     */
    public ActiveLease(LeaseHandle leaseHandle, OverlayTask3 overlayTask) {
        this.lease = leaseHandle;
        this.cancel = overlayTask;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveLease)) {
            return false;
        }
        ActiveLease activeLease = (ActiveLease) other;
        if (!d10.e(this.lease, activeLease.lease)) {
            return false;
        }
        return d10.e(this.cancel, activeLease.cancel);
    }

    @Override
    public final int hashCode() {
        // Hash is the lease hash times 31 plus the cancel hash; both fields must be non-null here
        // or a NullPointerException follows.
        return this.cancel.hashCode() + ((this.lease.hashCode() * 31));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Active(lease=");
        sb.append(this.lease);
        sb.append(", cancel=");
        sb.append(this.cancel);
        sb.append(")");
        return sb.toString();
    }
}
