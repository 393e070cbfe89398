/*
 * Immutable value of five fields: an affection delta and score, a cooldown in seconds, a guarded
 * flag and a non-null toast text. equals, hashCode and toString all cover the same five fields, so
 * two instances built from equal values compare equal, hash alike and print alike.
 */
package app.pelsaren;

public final class ChatBoundaryWithdraw {
    public final int affectionDelta;
    public final int affectionScore;
    public final int cooldownSec;
    public final boolean guarded;
    public final String toastMessage;

    public ChatBoundaryWithdraw(int affectionDelta, int affectionScore, int cooldownSec, boolean guarded, String toastMessage) {
        // A null message fails here at construction instead of later in hashCode, which calls
        // toastMessage.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(toastMessage, "toastMessage");
        this.affectionDelta = affectionDelta;
        this.affectionScore = affectionScore;
        this.cooldownSec = cooldownSec;
        this.guarded = guarded;
        this.toastMessage = toastMessage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatBoundaryWithdraw)) {
            return false;
        }
        ChatBoundaryWithdraw other = (ChatBoundaryWithdraw) obj;
        return this.affectionDelta == other.affectionDelta && this.affectionScore == other.affectionScore && this.cooldownSec == other.cooldownSec && this.guarded == other.guarded && Intrinsics.areEqual(this.toastMessage, other.toastMessage);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in with factor 31 in declaration order and adds the message hash last.
        // It reads exactly the fields that equals compares, so equal objects get equal hashes.
        int combine = Integer.hashCode(this.affectionDelta) * 31;
        int combine2 = HashUtils.combine(this.affectionScore, combine, 31);
        int combine3 = HashUtils.combine(this.cooldownSec, combine2, 31);
        int combineBoolean = HashUtils.combineBoolean(this.guarded, combine3, 31);
        return this.toastMessage.hashCode() + combineBoolean;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatBoundaryWithdraw(affectionDelta=");
        sb.append(this.affectionDelta);
        sb.append(", affectionScore=");
        sb.append(this.affectionScore);
        sb.append(", cooldownSec=");
        sb.append(this.cooldownSec);
        sb.append(", guarded=");
        sb.append(this.guarded);
        sb.append(", toastMessage=");
        return HashUtils.appendTail(sb, this.toastMessage, ")");
    }
}
