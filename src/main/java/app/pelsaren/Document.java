/*
 * Immutable record of a document version with an optional SHA-256 value, notice version and notice
 * text, and a draft flag, with value equality, hashing and a readable string form.
 */
package app.pelsaren;

public final class Document {
    public final String version;

    public final String sha256;

    public final String noticeVersion;

    public final String noticeText;

    public final boolean draft;

    public Document(String str, String str2, String str3, String str4, boolean z) {
        // version is the only field checked for null; the other strings may be null, and hashCode
        // calls version.hashCode() directly, relying on this check.
        Checks.checkParameterNotNull(str, "version");
        this.version = str;
        this.sha256 = str2;
        this.noticeVersion = str3;
        this.noticeText = str4;
        this.draft = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Document)) {
            return false;
        }
        Document document = (Document) obj;
        String str = document.version;
        // Fields are compared in declaration order and the first mismatch returns false; two
        // documents that differ only in draft are unequal.
        if (!Checks.areEqual(this.version, str)) {
            return false;
        }
        if (!Checks.areEqual(this.sha256, document.sha256)) {
            return false;
        }
        if (!Checks.areEqual(this.noticeVersion, document.noticeVersion)) {
            return false;
        }
        if (!Checks.areEqual(this.noticeText, document.noticeText)) {
            return false;
        }
        boolean z = document.draft;
        boolean z2 = this.draft;
        return z2 == z;
    }

    @Override
    public final int hashCode() {
        // The hash is built from version outward: version.hashCode()*31 seeds the chain, HashUtils
        // folds in sha256, noticeVersion and noticeText, and Boolean.hashCode(draft), 1231 or
        // 1237, is added last.
        return Boolean.hashCode(this.draft) + HashUtils.hashString(this.noticeText, HashUtils.hashString(this.noticeVersion, HashUtils.hashString(this.sha256, this.version.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Document(version=");
        sb.append(this.version);
        sb.append(", sha256=");
        sb.append(this.sha256);
        sb.append(", noticeVersion=");
        sb.append(this.noticeVersion);
        sb.append(", noticeText=");
        sb.append(this.noticeText);
        sb.append(", draft=");
        // The string form includes noticeText in full, however long it is.
        return HashUtils.appendBoolean(sb, this.draft, ")");
    }
}
