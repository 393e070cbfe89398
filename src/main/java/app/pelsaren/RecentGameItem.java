/*
 * Immutable pair of a game profile and the package used to launch it, with value equality over
 * both fields.
 */
package app.pelsaren;

public final class RecentGameItem {
    public final GameProfile2 profile;
    public final String launchPackage;
    public RecentGameItem(GameProfile2 gameProfile2, String str) {
        // Both values are rejected when null, so hashCode can call hashCode on each without a null
        // guard.
        Intrinsics.checkNotNullParameter(gameProfile2, "profile");
        Intrinsics.checkNotNullParameter(str, "launchPackage");
        this.profile = gameProfile2;
        this.launchPackage = str;
    }

    public final boolean equals(Object object) {
        if (this != object) {


            if (!(object instanceof RecentGameItem)) {

                return false;
            }
            RecentGameItem recentGameItem = (RecentGameItem) object;


            if (!Intrinsics.areEqual(this.profile, recentGameItem.profile)) {
                return false;
            }

            // Package names are compared with areEqual, so two items with equal profiles but
            // different packages are not equal.
            if (!Intrinsics.areEqual(this.launchPackage, recentGameItem.launchPackage)) {
                return false;

            }
        }
        return true;
    }

    public final int hashCode() {
        // The hash is 31 × profile hash + package hash, consistent with the two fields equals
        // compares.
        return this.launchPackage.hashCode() + (this.profile.hashCode() * 31);
    }

    public final String toString() {
        return "RecentGameItem(profile=" + this.profile + ", launchPackage=" + this.launchPackage + ")";
    }

}
