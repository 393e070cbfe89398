/*
 * Immutable ControlEvent that carries a cancelRemote flag, an optional CompletableDeferred and an
 * epoch number, with value equality over all three fields. result may be null, and both equality
 * and hashing allow for that.
 */
package app.pelsaren;

public final class ResetEvent implements ControlEvent {
    public final boolean cancelRemote;
    public final kotlinx.coroutines.CompletableDeferred result;
    public final long epoch;

    public ResetEvent(boolean cancelRemote, kotlinx.coroutines.CompletableDeferred result, long epoch) {
        this.cancelRemote = cancelRemote;
        this.result = result;
        this.epoch = epoch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ResetEvent)) return false;
        ResetEvent resetEvent = (ResetEvent) obj;
        if (this.cancelRemote != resetEvent.cancelRemote) return false;
        // areEqual compares the deferreds with their own equals, and two nulls count as equal.
        if (!Intrinsics.areEqual(this.result, resetEvent.result)) return false;
        return this.epoch == resetEvent.epoch;
    }

    @Override
    public final int hashCode() {
        int m = Boolean.hashCode(this.cancelRemote) * 31;
        kotlinx.coroutines.CompletableDeferred appStateListener = this.result;
        // The hash is ((flag hash * 31 + result hash, or 0 for null) * 31) + epoch hash, covering
        // the same fields that equals compares.
        return Long.hashCode(this.epoch) + ((m + (appStateListener == null ? 0 : appStateListener.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Reset(cancelRemote=");
        sb.append(this.cancelRemote);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", epoch=");
        // The helper is given the builder, the epoch and the closing parenthesis, and its String
        // is returned.
        return HashUtils.appendLongAndSuffix(sb, this.epoch, ")");
    }
}
