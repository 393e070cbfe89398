/*
 * Value holder with final fields for three feature flags and a list of games, compared and hashed
 * by all four fields.
 */
package app.pelsaren;

import java.util.List;

public final class InteractionCatalogSnapshot {

    public final boolean enabled;
    public final boolean textEnabled;
    public final boolean voiceEnabled;
    public final List games;

    public InteractionCatalogSnapshot(boolean enabled, boolean textEnabled, boolean voiceEnabled, List list) {
        this.enabled = enabled;
        this.textEnabled = textEnabled;
        this.voiceEnabled = voiceEnabled;
        this.games = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InteractionCatalogSnapshot)) {
            return false;
        }
        InteractionCatalogSnapshot interactionCatalogSnapshot = (InteractionCatalogSnapshot) obj;
        // The lists are compared with equals through areEqual, so two snapshots holding equal but
        // distinct lists are equal.
        if (this.enabled != interactionCatalogSnapshot.enabled || this.textEnabled != interactionCatalogSnapshot.textEnabled || this.voiceEnabled != interactionCatalogSnapshot.voiceEnabled || !Intrinsics.areEqual(this.games, interactionCatalogSnapshot.games)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the flags in the order enabled, textEnabled, voiceEnabled with multiplier 31, then
        // adds the list's hash. games.hashCode() is called directly, so hashing needs a non-null
        // list.
        int m = HashUtils.combineBoolean(this.voiceEnabled, HashUtils.combineBoolean(this.textEnabled, Boolean.hashCode(this.enabled) * 31, 31), 31);
        return this.games.hashCode() + m;
    }

    @Override
    public final String toString() {
        return "InteractionCatalogSnapshot(enabled=" + this.enabled + ", textEnabled=" + this.textEnabled + ", voiceEnabled=" + this.voiceEnabled + ", games=" + this.games + ")";
    }
}
