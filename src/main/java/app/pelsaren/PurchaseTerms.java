/*
 * Holds purchase terms: a version and sha256 for the terms, a version, sha256 and text for a
 * notice, a status string and an enabled flag, with field-wise equality, hash and text form.
 */
package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseTerms {

    public final String version;

    public final String sha256;

    public final String noticeVersion;

    public final String noticeSha256;

    public final String noticeText;

    public final String status;

    public final boolean enabled;

    public PurchaseTerms(String version, String sha256, String noticeVersion,
                         String noticeSha256, String noticeText, String status, boolean enabled) {
        this.version = version;
        this.sha256 = sha256;
        this.noticeVersion = noticeVersion;
        this.noticeSha256 = noticeSha256;
        this.noticeText = noticeText;
        this.status = status;
        this.enabled = enabled;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PurchaseTerms)) return false;
        PurchaseTerms other = (PurchaseTerms) obj;
        // Equal only when all seven fields match; the strings compare through Intrinsics.areEqual,
        // under which two nulls count as equal.
        return Intrinsics.areEqual(this.version, other.version) &&
                Intrinsics.areEqual(this.sha256, other.sha256) &&
                Intrinsics.areEqual(this.noticeVersion, other.noticeVersion) &&
                Intrinsics.areEqual(this.noticeSha256, other.noticeSha256) &&
                Intrinsics.areEqual(this.noticeText, other.noticeText) &&
                Intrinsics.areEqual(this.status, other.status) &&
                this.enabled == other.enabled;
    }

    public int hashCode() {
        // Hashes from version outward: a null version gives 0, the running hash times 31 passes
        // with each next string and 31 to HashUtils.mixHash, and the enabled flag's hash is added
        // last.
        return Boolean.hashCode(enabled) +
                HashUtils.mixHash(status,
                        HashUtils.mixHash(noticeText,
                                HashUtils.mixHash(noticeSha256,
                                        HashUtils.mixHash(noticeVersion,
                                                HashUtils.mixHash(sha256, (this.version == null ? 0 : this.version.hashCode()) * 31, 31), 31), 31), 31), 31);
    }

    public String toString() {
        // Builds everything up to "enabled=", then passes the builder, the flag and ")" to
        // HashUtils.appendBooleanAndClose.
        return HashUtils.appendBooleanAndClose(new StringBuilder("PurchaseTerms(version=")
                        .append(this.version).append(", sha256=").append(sha256)
                        .append(", noticeVersion=").append(noticeVersion)
                        .append(", noticeSha256=").append(noticeSha256)
                        .append(", noticeText=").append(noticeText)
                        .append(", status=").append(status)
                        .append(", enabled="),
                this.enabled, ")");
    }
}
