/*
 * Holds a request sequence and an activity generation. matches returns true only when active is
 * true and both numbers equal the ones passed in, so a scope from another sequence or generation
 * is rejected. equals and hashCode compare the same two numbers.
 */
package app.pelsaren;

public final class VoiceCallbackScope {

    public final long requestSequence;

    public final long activityGeneration;

    public VoiceCallbackScope(long requestSequence, long activityGeneration) {
        this.requestSequence = requestSequence;
        this.activityGeneration = activityGeneration;
    }

    public final boolean matches(long sequence, long generation, boolean active) {
        return active && this.requestSequence == sequence && this.activityGeneration == generation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceCallbackScope)) {
            return false;
        }
        VoiceCallbackScope other = (VoiceCallbackScope) obj;
        return this.requestSequence == other.requestSequence && this.activityGeneration == other.activityGeneration;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times Long.hashCode of the sequence plus that of the generation, so (1,
        // 2) gives 31 * 1 + 2 = 33.
        return (Long.hashCode(this.requestSequence) * 31) + Long.hashCode(this.activityGeneration);
    }

    @Override
    public final String toString() {
        return DataClassSupport.finishLong(new StringBuilder("VoiceCallbackScope(requestSequence=").append(this.requestSequence)
                .append(", activityGeneration="), this.activityGeneration, ")");
    }
}
