/*
 * Immutable result of an open attempt: whether it opened, the non-null channel, and whether it is
 * a comment target. Equality, hashing and text all cover the three fields.
 */
package app.pelsaren;

public final class OpenResult {
    public final boolean opened;
    public final String channel;
    public final boolean commentTarget;

    public OpenResult(String channel, boolean opened, boolean commentTarget) {
        // channel is checked first, so a null never reaches the field and hashCode can call
        // channel.hashCode without a null check.
        Checks.checkParameter(channel, "channel");
        this.opened = opened;
        this.channel = channel;
        this.commentTarget = commentTarget;
    }

    @Override
    public final boolean equals(Object object2) {
        if (this == object2) {
            return true;
        }
        if (!(object2 instanceof OpenResult)) {
            return false;
        }
        OpenResult result = (OpenResult) object2;
        if (this.opened != result.opened) {
            return false;
        }
        if (!Checks.areEqual(this.channel, result.channel)) {
            return false;
        }
        if (this.commentTarget != result.commentTarget) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.opened);
        int result2 = Boolean.hashCode(this.commentTarget);
        // Example: opened true and commentTarget false give (1231 * 31 + channel hash) * 31 +
        // 1237.
        return (result * 31 + this.channel.hashCode()) * 31 + result2;
    }

    @Override
    public final String toString() {
        return "OpenResult(opened=" + this.opened + ", channel=" + this.channel + ", commentTarget=" + this.commentTarget + ")";
    }
}
