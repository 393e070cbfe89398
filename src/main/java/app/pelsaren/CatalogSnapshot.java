/*
 * Bundles the catalog fields into one value. The constructor rejects null packs or retiredPackIds,
 * but character may be null. equals compares character, graphVersion, packs and retiredPackIds in
 * that order and stops at the first mismatch. hashCode folds the same four fields in the same
 * order.
 */
package app.pelsaren;

import java.util.List;

/** Playback catalog of one character: graph version, packs and retired pack ids. */
public final class CatalogSnapshot {
    public final String character;
    public final int graphVersion;
    public final List packs;
    public final List retiredPackIds;

    public CatalogSnapshot(int graphVersion, String character, List packs, List retiredPackIds) {
        // hashCode calls retiredPackIds.hashCode() directly and hands packs to a helper, so both
        // lists must be non-null from the start.
        Checks.checkNotNullParameter(packs, "packs");
        Checks.checkNotNullParameter(retiredPackIds, "retiredPackIds");
        this.character = character;
        this.graphVersion = graphVersion;
        this.packs = packs;
        this.retiredPackIds = retiredPackIds;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogSnapshot)) {
            return false;
        }
        CatalogSnapshot catalogSnapshot = (CatalogSnapshot) obj;
        String str = this.character;
        String str2 = catalogSnapshot.character;
        if (!Checks.areEqual(str, str2)) {
            return false;
        }
        if (!(this.graphVersion == catalogSnapshot.graphVersion)) {
            return false;
        }
        List list = this.packs;
        List list2 = catalogSnapshot.packs;
        if (!Checks.areEqual(list, list2)) {
            return false;
        }
        List list3 = this.retiredPackIds;
        List list4 = catalogSnapshot.retiredPackIds;
        if (!Checks.areEqual(list3, list4)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A null character contributes 0; any other character contributes its hash times 31.
        int iHashCode = (this.character == null ? 0 : this.character.hashCode()) * 31;
        // The running hash goes through HashUtils.hashInt with graphVersion, then through
        // IdGenerator.hashObject with packs, and the hash of retiredPackIds is added last.
        return this.retiredPackIds.hashCode() + IdGenerator.hashObject(this.packs, HashUtils.hashInt(this.graphVersion, iHashCode, 31), 31);
    }

    public String toString() {
        // The printed label is PlaybackCatalog, not the class name.
        return "PlaybackCatalog(character=" + this.character + ", graphVersion=" + this.graphVersion + ", packs=" + this.packs + ", retiredPackIds=" + this.retiredPackIds + ")";
    }
}
