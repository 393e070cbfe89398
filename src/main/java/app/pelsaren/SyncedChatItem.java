/*
 * Immutable value for one chat message queued for sync, with equals, hashCode and toString
 * covering all seven fields.
 */
package app.pelsaren;

/**
 * 一条待同步的对话消息，以 clientId 标识。
 */
public final class SyncedChatItem {
    public final String clientId;
    public final String role;
    public final String type;
    public final String text;
    public final long createdAt;
    public final boolean spoken;
    public final String replyBatchId;

    public SyncedChatItem(String clientId, String role, String type,
                         String text, long createdAt, boolean spoken, String replyBatchId) {
        // clientId and text must be non-null; role, type and replyBatchId may be null.
        RuntimeChecks.requireParam(clientId, "clientId");
        RuntimeChecks.requireParam(text, "text");
        this.clientId = clientId;
        this.role = role;
        this.type = type;
        this.text = text;
        this.createdAt = createdAt;
        this.spoken = spoken;
        this.replyBatchId = replyBatchId;
    }

    @Override
    public final String toString() {
        // finishToString receives the builder, the replyBatchId value and the closing parenthesis,
        // so that helper renders the last field.
        return DataClassHelpers.finishToString(new StringBuilder("SyncedChatItem(clientId=").append(this.clientId)
                .append(", role=").append(this.role).append(", type=").append(this.type)
                .append(", text=").append(this.text).append(", createdAt=").append(this.createdAt)
                .append(", spoken=").append(this.spoken).append(", replyBatchId="), this.replyBatchId, ")");
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31 through the helpers, and
        // replyBatchId is added last, counting as 0 when null. clientId needs no null check
        // because the constructor requires it.
        int hash = this.clientId.hashCode() * 31;
        hash = DataClassHelpers.mixString(this.role, hash, 31);
        hash = DataClassHelpers.mixString(this.type, hash, 31);
        hash = DataClassHelpers.mixString(this.text, hash, 31);
        hash = HashMath.mixLong(this.createdAt, hash, 31);
        hash = DataClassHelpers.mixBoolean(this.spoken, hash, 31);
        return hash + (this.replyBatchId == null ? 0 : this.replyBatchId.hashCode());
    }

    /**
     * Equality covers every field, not only clientId: two items with the same clientId but
     * different text or spoken flags are unequal. Fields are compared in declaration order, and
     * the comparison stops at the first difference.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SyncedChatItem)) {
            return false;
        } else {
            final SyncedChatItem that = (SyncedChatItem) other;
            if (!RuntimeChecks.areEqual(this.clientId, that.clientId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.role, that.role)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.type, that.type)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.text, that.text)) {
                return false;
            } else if (this.createdAt != that.createdAt) {
                return false;
            } else if (this.spoken != that.spoken) {
                return false;
            } else {
                return RuntimeChecks.areEqual(this.replyBatchId, that.replyBatchId);
            }
        }
    }
}
