/*
 * Immutable value type for a rating-prompt decision: whether to show the prompt and an optional
 * reason, compared and printed by value.
 */
package app.pelsaren;

public final class RatePromptDecision {
    public final PromptReason reason;
    public final boolean show;

    public RatePromptDecision(boolean show, PromptReason promptReason) {
        this.show = show;
        this.reason = promptReason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RatePromptDecision)) {
            return false;
        }
        RatePromptDecision ratePromptDecision = (RatePromptDecision) obj;
        return this.show == ratePromptDecision.show && this.reason == ratePromptDecision.reason;
    }

    public final int hashCode() {
        int hash = Boolean.hashCode(this.show) * 31;
        PromptReason promptReason = this.reason;
        // A null reason contributes 0 to the hash. For example, show=true with no reason hashes to
        // Boolean.hashCode(true) * 31.
        return hash + (promptReason == null ? 0 : promptReason.hashCode());
    }

    public final String toString() {
        return "RatePromptDecision(show=" + this.show + ", reason=" + this.reason + ")";
    }
}
