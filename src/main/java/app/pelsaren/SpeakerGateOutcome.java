/*
 * Immutable result of a speaker gate check: the decision, whether the gate was required, an
 * optional detail text and an optional verify result. The masked constructor lets callers drop
 * detail or verify. equals, hashCode and toString cover all four fields, and null is allowed for
 * the last two.
 */
package app.pelsaren;

public final class SpeakerGateOutcome {
    public final GateDecision decision;
    public final boolean required;
    public final String detail;
    public final SpeakerVerifyResult verify;

    public SpeakerGateOutcome(GateDecision decision, boolean required, String detail, SpeakerVerifyResult verify) {
        this.decision = decision;
        this.required = required;
        this.detail = detail;
        this.verify = verify;
    }

    // Bits 4 and 8 of mask replace detail and verify with null.
    public SpeakerGateOutcome(GateDecision decision, boolean required, String detail, SpeakerVerifyResult verify, int mask) {
        // Example: mask 12 nulls both, mask 4 only detail, and mask 0 keeps both; other bits are
        // ignored.
        this(decision, required, (mask & 4) != 0 ? null : detail, (mask & 8) != 0 ? null : verify);
    }

    @Override
    public final boolean equals(Object object2) {
        if (this == object2) {
            return true;
        }
        if (!(object2 instanceof SpeakerGateOutcome)) {
            return false;
        }
        SpeakerGateOutcome outcome = (SpeakerGateOutcome) object2;
        // decision is compared by reference, not through equals.
        if (this.decision != outcome.decision) {
            return false;
        }
        if (this.required != outcome.required) {
            return false;
        }
        if (!Checks.areEqual(this.detail, outcome.detail)) {
            return false;
        }
        if (!Checks.areEqual(this.verify, outcome.verify)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.decision.hashCode();
        result = result * 31 + Boolean.hashCode(this.required);
        String str = this.detail;
        // i stays 0 when verify is null, just as a null detail contributes 0, so null fields still
        // give a stable hash.
        int i = 0;
        int detailHash;
        if (str == null) {
            detailHash = 0;
        } else {
            detailHash = str.hashCode();
        }
        result = result * 31 + detailHash;
        SpeakerVerifyResult viewsVar = this.verify;
        if (viewsVar != null) {
            i = viewsVar.hashCode();
        }
        return (result * 31) + i;
    }

    @Override
    public final String toString() {
        return "SpeakerGateOutcome(decision=" + this.decision + ", required=" + this.required + ", detail=" + this.detail + ", verify=" + this.verify + ")";
    }
}
