/*
 * Value describing the visual companion state: a SpeechMode, a package name that may be null and a
 * candidate flag, with equals, hashCode and toString over all three.
 */
package app.pelsaren;

public final class VisualCompanionSnapshot {
    public final boolean candidate;
    public final SpeechMode mode;
    public final String packageName;

    public VisualCompanionSnapshot(SpeechMode companionMode, String str, boolean z) {
        d10.o(companionMode, "mode");
        this.mode = companionMode;
        this.packageName = str;
        this.candidate = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisualCompanionSnapshot)) {
            return false;
        }
        VisualCompanionSnapshot visualCompanionSnapshot = (VisualCompanionSnapshot) obj;
        // mode is compared by reference with !=, not through equals.
        if (this.mode != visualCompanionSnapshot.mode) {
            return false;
        }
        if (!d10.e(this.packageName, visualCompanionSnapshot.packageName)) {
            return false;
        }
        return this.candidate == visualCompanionSnapshot.candidate;
    }

    public final int hashCode() {
        int hashCode = this.mode.hashCode() * 31;
        String str = this.packageName;
        // Example: a mode hash m, a null packageName and candidate true give (m * 31 + 0) * 31 +
        // 1231, since Boolean.hashCode returns 1231 for true and 1237 for false.
        return Boolean.hashCode(this.candidate) + ((hashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("VisualCompanionSnapshot(mode=");
        sb.append(this.mode);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", candidate=");
        // The candidate flag and the closing parenthesis go to HashUtils.appendTail, whose return
        // value is the final string.
        return HashUtils.appendTail(sb, this.candidate, ")");
    }
}
