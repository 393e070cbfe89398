/*
 * Immutable, validated description of a requested playback state change. It is built directly,
 * through a bitmask constructor that fills defaults, or by copying an existing instance. Every
 * path ends in the primary constructor, so its range checks hold for all instances. equals,
 * hashCode and toString cover all eleven fields, so instances act as plain comparable values.
 */
package app.pelsaren;

import java.util.List;

public final class ScopeContext {
    public final String state;
    public final String emotion;
    /**
     * Must lie within 0.0 to 1.0 inclusive; NaN fails that check.
     */
    public final float intensity;
    /**
     * Must lie within 250 to 15000 milliseconds inclusive.
     */
    public final long durationMs;
    public final String returnState;
    public final UtteranceSource2 binding;
    public final UtteranceCategory source;
    /**
     * Must lie within 0 to 100 inclusive.
     */
    public final int priority;
    public final boolean interruptible;
    /**
     * Optional; the only reference field the constructor does not null-check.
     */
    public final String scene;
    /**
     * Must be non-null; the mask constructor's default is the empty list.
     */
    public final List candidateStates;

    /**
     * Null checks run first, then the range checks. Any violated requirement throws
     * IllegalArgumentException with the message "Failed requirement.".
     */
    public ScopeContext(String state, String emotion, float intensity, long durationMs, String returnState, UtteranceSource2 binding, UtteranceCategory source, int priority, boolean interruptible, String scene, List candidateStates) {
        RuntimeChecks.checkNotNullParameter(state, "state");
        RuntimeChecks.checkNotNullParameter(emotion, "emotion");
        RuntimeChecks.checkNotNullParameter(returnState, "returnState");
        RuntimeChecks.checkNotNullParameter(binding, "binding");
        RuntimeChecks.checkNotNullParameter(source, "source");
        RuntimeChecks.checkNotNullParameter(candidateStates, "candidateStates");
        this.state = state;
        this.emotion = emotion;
        this.intensity = intensity;
        this.durationMs = durationMs;
        this.returnState = returnState;
        this.binding = binding;
        this.source = source;
        this.priority = priority;
        this.interruptible = interruptible;
        this.scene = scene;
        this.candidateStates = candidateStates;
        boolean validPriority = true;
        // A state made only of whitespace is rejected as well as an empty one.
        if (!(!kotlin.text.StringsKt.isBlank(state))) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (!(0.0f <= intensity && intensity <= 1.0f)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The upper test is durationMs < 15001, so 15000 passes and 15001 throws; 249 also throws.
        if (!(250 <= durationMs && durationMs < 15001)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // priority 100 is accepted; 101 or -1 clears validPriority and throws below.
        if (priority < 0 || priority >= 101) {
            validPriority = false;
        }
        if (!validPriority) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ScopeContext(String state, long durationMs, String returnState, UtteranceSource2 binding, UtteranceCategory source, int priority, boolean interruptible, String scene, List candidateStates, int mask) {
        // Example: a mask with bits 8 and 128 set produces durationMs 1800 and priority 50,
        // whatever values were passed. intensity is always 0.0, and bit 1 is not consulted, so
        // state is always taken as passed.
        this(state, (mask & 2) != 0 ? "neutral" : null, 0.0f, (mask & 8) != 0 ? 1800L : durationMs, (mask & 16) != 0 ? "idle_calm" : returnState, (mask & 32) != 0 ? UtteranceSource2.INDEPENDENT : binding, (mask & 64) != 0 ? UtteranceCategory.AMBIENT : source, (mask & 128) != 0 ? 50 : priority, (mask & 256) != 0 ? true : interruptible, (mask & 512) != 0 ? null : scene, (mask & 1024) != 0 ? EmptyList.INSTANCE : candidateStates);
    }

    // Each set bit in mask keeps the matching value of the original instance.
    public static ScopeContext copy(ScopeContext scopeContext, String newState, String newReturnState, int newPriority, boolean newInterruptible, List newCandidateStates, int mask) {
        // Only state, returnState, priority, interruptible and candidateStates have replacement
        // arguments; the other fields come from the original only when their bit is set.
        String state = (mask & 1) != 0 ? scopeContext.state : newState;
        String emotion = (mask & 2) != 0 ? scopeContext.emotion : null;
        float intensity = (mask & 4) != 0 ? scopeContext.intensity : 0.0f;
        long durationMs = (mask & 8) != 0 ? scopeContext.durationMs : 0L;
        String returnState = (mask & 16) != 0 ? scopeContext.returnState : newReturnState;
        UtteranceSource2 binding = (mask & 32) != 0 ? scopeContext.binding : null;
        UtteranceCategory source = (mask & 64) != 0 ? scopeContext.source : null;
        int priority = (mask & 128) != 0 ? scopeContext.priority : newPriority;
        boolean interruptible = (mask & 256) != 0 ? scopeContext.interruptible : newInterruptible;
        String scene = (mask & 512) != 0 ? scopeContext.scene : null;
        List candidateStates = (mask & 1024) != 0 ? scopeContext.candidateStates : newCandidateStates;
        scopeContext.getClass();
        RuntimeChecks.checkNotNullParameter(state, "state");
        RuntimeChecks.checkNotNullParameter(emotion, "emotion");
        RuntimeChecks.checkNotNullParameter(returnState, "returnState");
        RuntimeChecks.checkNotNullParameter(binding, "binding");
        RuntimeChecks.checkNotNullParameter(source, "source");
        RuntimeChecks.checkNotNullParameter(candidateStates, "candidateStates");
        // Going through the primary constructor re-runs every range check, so a copy that takes
        // newPriority 150 (bit 128 clear) throws IllegalArgumentException.
        return new ScopeContext(state, emotion, intensity, durationMs, returnState, binding, source, priority, interruptible, scene, candidateStates);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScopeContext)) {
            return false;
        }
        ScopeContext scopeContext = (ScopeContext) obj;
        // binding and source are compared by reference, and intensity with Float.compare, so 0.0
        // and -0.0 count as different.
        if (!RuntimeChecks.areEqual(this.state, scopeContext.state) || !RuntimeChecks.areEqual(this.emotion, scopeContext.emotion) || Float.compare(this.intensity, scopeContext.intensity) != 0 || this.durationMs != scopeContext.durationMs || !RuntimeChecks.areEqual(this.returnState, scopeContext.returnState) || this.binding != scopeContext.binding || this.source != scopeContext.source || this.priority != scopeContext.priority || this.interruptible != scopeContext.interruptible || !RuntimeChecks.areEqual(this.scene, scopeContext.scene) || !RuntimeChecks.areEqual(this.candidateStates, scopeContext.candidateStates)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int emotionHash = HashUtils.addStringHash(this.emotion, this.state.hashCode() * 31, 31);
        // Folds all eleven fields in declaration order, multiplying by 31 at each step.
        int hash = HashUtils.addBooleanHash(this.interruptible, HashUtils.addIntHash(this.priority, (this.source.hashCode() + ((this.binding.hashCode() + HashUtils.addStringHash(this.returnState, IdGenerator.addLongHash(this.durationMs, HashUtils.addFloatHash(this.intensity, emotionHash, 31), 31), 31)) * 31)) * 31, 31), 31);
        String scene = this.scene;
        // A null scene contributes 0 to the hash instead of throwing.
        return this.candidateStates.hashCode() + ((hash + (scene == null ? 0 : scene.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlaybackMotionIntent(state=");
        sb.append(this.state);
        sb.append(", emotion=");
        sb.append(this.emotion);
        sb.append(", intensity=");
        sb.append(this.intensity);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", returnState=");
        sb.append(this.returnState);
        sb.append(", binding=");
        sb.append(this.binding);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", interruptible=");
        sb.append(this.interruptible);
        sb.append(", scene=");
        sb.append(this.scene);
        sb.append(", candidateStates=");
        sb.append(this.candidateStates);
        sb.append(")");
        return sb.toString();
    }
}
