/*
 * Holds the details of an available app update: version code and name, download URL, release
 * notes, package size in bytes and a grace period in days. All six fields are final and set only
 * by the constructor. Equality, hashing and the text form each take in all six fields.
 */
package app.pelsaren;

public final class AppUpdateInfo {
    public final int versionCode;
    public final String versionName;
    public final String apkUrl;
    public final String releaseNotes;
    public final long apkSizeBytes;
    public final int storeSideloadGraceDays;

    public AppUpdateInfo(int versionCode, String versionName, String apkUrl, String releaseNotes, long apkSizeBytes, int storeSideloadGraceDays) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkUrl = apkUrl;
        this.releaseNotes = releaseNotes;
        this.apkSizeBytes = apkSizeBytes;
        this.storeSideloadGraceDays = storeSideloadGraceDays;
    }

    /**
     * Two instances are equal only when all six fields match: numbers by value and strings through
     * CommonUtils.areEqual.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppUpdateInfo)) return false;
        AppUpdateInfo o = (AppUpdateInfo) other;
        if (this.versionCode != o.versionCode) return false;
        if (!CommonUtils.areEqual(this.versionName, o.versionName)) return false;
        if (!CommonUtils.areEqual(this.apkUrl, o.apkUrl)) return false;
        if (!CommonUtils.areEqual(this.releaseNotes, o.releaseNotes)) return false;
        return this.apkSizeBytes == o.apkSizeBytes && this.storeSideloadGraceDays == o.storeSideloadGraceDays;
    }

    @Override
    public final int hashCode() {
        // The version code's hash is multiplied by 31 before versionName is mixed in. Each later
        // HashUtils or HashMath step carries the running result forward, so field order changes
        // the final hash.
        int result = Integer.hashCode(this.versionCode);
        result = HashUtils.mixString(this.versionName, result * 31, 31);
        result = HashUtils.mixString(this.apkUrl, result, 31);
        result = HashUtils.mixString(this.releaseNotes, result, 31);
        result = HashMath.mixLong(this.apkSizeBytes, result, 31);
        // The grace days are added last, with no multiplier, unlike the fields before them.
        return Integer.hashCode(this.storeSideloadGraceDays) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppUpdateInfo(versionCode=");
        sb.append(this.versionCode);
        sb.append(", versionName=");
        sb.append(this.versionName);
        sb.append(", apkUrl=");
        sb.append(this.apkUrl);
        sb.append(", releaseNotes=");
        sb.append(this.releaseNotes);
        sb.append(", apkSizeBytes=");
        sb.append(this.apkSizeBytes);
        sb.append(", storeSideloadGraceDays=");
        // The grace days and the closing parenthesis go to HashUtils.appendClosing, and its result
        // is the returned text.
        return HashUtils.appendClosing(sb, String.valueOf(this.storeSideloadGraceDays), ")");
    }
}
