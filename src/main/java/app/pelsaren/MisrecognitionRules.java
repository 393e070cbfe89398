/*
 * Value holder pairing a list of exact-match rules with a list of prefix rules, with equality,
 * hashing and text all built from both lists.
 */
package app.pelsaren;

import java.util.List;

public final class MisrecognitionRules {
    public final List exactRules;
    public final List prefixRules;

    public MisrecognitionRules(List exact, List prefix) {
        this.exactRules = exact;
        this.prefixRules = prefix;
    }

    @Override
    public final boolean equals(Object object2) {
        boolean z = false;
        if (this == object2) {
            z = true;
        } else if (!(object2 instanceof MisrecognitionRules)) {
            z = false;
        } else {
            MisrecognitionRules misrecognitionRules = (MisrecognitionRules)object2;
            z = false;
            // Equal only when both exactRules and prefixRules match under Checks.areEqual.
            if (Checks.areEqual(this.exactRules, misrecognitionRules.exactRules)) {
                z = false;
                if (Checks.areEqual(this.prefixRules, misrecognitionRules.prefixRules)) {
                    z = true;
                }
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 times the exact hash plus the prefix hash, so swapping the
        // two lists usually changes the result.
        return this.exactRules.hashCode() * 31 + this.prefixRules.hashCode();
    }

    @Override
    public final String toString() {
        return "MisrecognitionRules(exact=" + this.exactRules + ", prefix=" + this.prefixRules + ")";
    }
}
