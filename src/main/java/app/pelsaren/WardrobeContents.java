/*
 * An immutable value holding idle and talk counts and two action lists, with equals, hashCode and
 * toString all built over the same four fields.
 */
package app.pelsaren;

import java.util.List;

public final class WardrobeContents {
    public final List actions;
    public final List basicActions;
    public final int idleCount;
    public final int talkCount;

    public WardrobeContents(int idleCount, int talkCount, List actions, List basicActions) {
        // Both lists must be non-null, which lets hashCode call their methods without null checks.
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(basicActions, "basicActions");
        this.idleCount = idleCount;
        this.talkCount = talkCount;
        this.actions = actions;
        this.basicActions = basicActions;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WardrobeContents)) {
            return false;
        }
        WardrobeContents contents = (WardrobeContents) other;
        // The int counts are compared first, so a mismatch is found before either list is
        // compared.
        if (this.idleCount != contents.idleCount) {
            return false;
        }
        if (this.talkCount != contents.talkCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actions, contents.actions)) {
            return false;
        }
        return Intrinsics.areEqual(this.basicActions, contents.basicActions);
    }

    public int hashCode() {
        // Combines all four fields through the hashing helpers, with the basicActions hash added
        // last, so it covers the same fields that equals compares.
        return this.basicActions.hashCode() + ListUtils.combineList(this.actions, HashUtils.combineHash(this.talkCount, Integer.hashCode(this.idleCount) * 31, 31), 31);
    }

    public String toString() {
        return "WardrobeContents(idleCount=" + this.idleCount + ", talkCount=" + this.talkCount + ", actions=" + this.actions + ", basicActions=" + this.basicActions + ")";
    }
}
