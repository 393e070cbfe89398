/*
 * Immutable value for one stored chat message. The constructor takes every column in field order,
 * and the getters expose a few fields under the names the view holder reads. equals and hashCode
 * cover all twelve fields, so two reads of the same row are equal only if nothing in it changed.
 */
package app.pelsaren;

import java.util.Objects;

/**
 * One stored chat row (table chat_messages of MessageStore). Field names follow the columns; the
 * getters give the names the Kotlin view holder reads (sender, timestamp, imagePath, durationMs,
 * status = voice phase).
 */
public final class ChatMessage {
    public final long id;
    public final String clientId;
    public final String role;
    public final String type;
    public final String text;
    public final String localMediaPath;
    public final String replyBatchId;
    public final String state;
    public final long createdAt;
    /**
     * Null when the message has no voice duration; getDurationMs passes that null straight
     * through.
     */
    public final Long voiceDurationMs;
    public final boolean transcriptVisible;
    public final String voicePhase;

    public ChatMessage(long id, String clientId, String role, String type, String text, String localMediaPath,
            String replyBatchId, String state, long createdAt, Long voiceDurationMs, boolean transcriptVisible,
            String voicePhase) {
        this.id = id;
        this.clientId = clientId;
        this.role = role;
        this.type = type;
        this.text = text;
        this.localMediaPath = localMediaPath;
        this.replyBatchId = replyBatchId;
        this.state = state;
        this.createdAt = createdAt;
        this.voiceDurationMs = voiceDurationMs;
        this.transcriptVisible = transcriptVisible;
        this.voicePhase = voicePhase;
    }

    public final String getSender() {
        return role;
    }

    public final long getTimestamp() {
        return createdAt;
    }

    public final String getImagePath() {
        return localMediaPath;
    }

    public final Long getDurationMs() {
        return voiceDurationMs;
    }

    /** The voice phase: waiting, bar, gate, failed, insufficient ... */
    public final String getStatus() {
        return voicePhase;
    }

    /**
     * Objects.equals treats two null fields as equal, so rows that both lack text or a media path
     * still match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMessage)) {
            return false;
        }
        ChatMessage other = (ChatMessage) obj;
        return id == other.id && createdAt == other.createdAt && transcriptVisible == other.transcriptVisible
                && Objects.equals(clientId, other.clientId) && Objects.equals(role, other.role)
                && Objects.equals(type, other.type) && Objects.equals(text, other.text)
                && Objects.equals(localMediaPath, other.localMediaPath)
                && Objects.equals(replyBatchId, other.replyBatchId) && Objects.equals(state, other.state)
                && Objects.equals(voiceDurationMs, other.voiceDurationMs) && Objects.equals(voicePhase, other.voicePhase);
    }

    @Override
    public final int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal messages always give the
        // same hash; Objects.hash boxes the primitives first.
        return Objects.hash(id, clientId, role, type, text, localMediaPath, replyBatchId, state, createdAt,
                voiceDurationMs, transcriptVisible, voicePhase);
    }

    @Override
    public final String toString() {
        // Leaves out the text, media path, reply batch, duration and transcript flag, so log
        // output shows the row's identity and status without its content.
        return "ChatMessage(id=" + id + ", clientId=" + clientId + ", role=" + role + ", type=" + type + ", state="
                + state + ", createdAt=" + createdAt + ", voicePhase=" + voicePhase + ")";
    }
}
