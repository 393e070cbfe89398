/*
 * Immutable value record for a wardrobe default profile: revision, enabled flag, default and basic
 * outfit ids, cream ownership, rollout id and cream entitlement. equals compares all seven fields,
 * and hashCode folds them with multiplier 31 in the same order. toString lists every field by
 * name.
 */
package app.pelsaren;

public final class WardrobeDefaultProfile {
    public final String basicOutfitId;
    public final boolean creamOwned;
    public final String defaultOutfitId;
    public final boolean enabled;
    public final String revision;
    public final String rolloutId;
    public final String creamEntitlement;

    /**
     * Parameters map by position to revision, enabled, defaultOutfitId, creamOwned, basicOutfitId,
     * rolloutId and creamEntitlement, alternating strings and booleans, so callers must keep that
     * order.
     */
    public WardrobeDefaultProfile(String str, boolean z, String str2, boolean z2, String str3, String str4, String str5) {
        this.revision = str;
        this.enabled = z;
        this.defaultOutfitId = str2;
        this.creamOwned = z2;
        this.basicOutfitId = str3;
        this.rolloutId = str4;
        this.creamEntitlement = str5;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof WardrobeDefaultProfile))
            return false;
        WardrobeDefaultProfile wardrobedefaultprofile = (WardrobeDefaultProfile) object;
        if (!Intrinsics.areEqual(this.revision, wardrobedefaultprofile.revision))
            return false;
        if (this.enabled != wardrobedefaultprofile.enabled)
            return false;
        if (!Intrinsics.areEqual(this.defaultOutfitId, wardrobedefaultprofile.defaultOutfitId))
            return false;
        if (this.creamOwned != wardrobedefaultprofile.creamOwned)
            return false;
        if (!Intrinsics.areEqual(this.basicOutfitId, wardrobedefaultprofile.basicOutfitId))
            return false;
        if (!Intrinsics.areEqual(this.rolloutId, wardrobedefaultprofile.rolloutId))
            return false;
        if (!Intrinsics.areEqual(this.creamEntitlement, wardrobedefaultprofile.creamEntitlement))
            return false;
        return true;
    }

    public int hashCode() {
        // revision is dereferenced directly, so hashCode requires a non-null revision.
        int n = this.revision.hashCode() * 31;
        int n2 = HashUtils.hashBoolean(this.enabled, n, 31);
        int n3 = HashUtils.hashString(this.defaultOutfitId, n2, 31);
        int n4 = HashUtils.hashBoolean(this.creamOwned, n3, 31);
        String basic = this.basicOutfitId;
        // basicOutfitId, rolloutId and creamEntitlement may be null, and each then contributes 0
        // before the multiply.
        int n5 = (n4 + (basic == null ? 0 : basic.hashCode())) * 31;
        String rollout = this.rolloutId;
        int n6 = (n5 + (rollout == null ? 0 : rollout.hashCode())) * 31;
        String cream = this.creamEntitlement;
        // The final field is added without multiplying, which ends the chain.
        return n6 + (cream != null ? cream.hashCode() : 0);
    }

    public String toString() {
        return "WardrobeDefaultProfile(revision=" + this.revision + ", enabled=" + this.enabled + ", defaultOutfitId=" + this.defaultOutfitId + ", creamOwned=" + this.creamOwned + ", basicOutfitId=" + this.basicOutfitId + ", rolloutId=" + this.rolloutId + ", creamEntitlement=" + this.creamEntitlement + ")";
    }
}
