/*
 * An immutable download status for the wardrobe: a required label and an optional percent, with
 * value equality and Kotlin-style destructuring.
 */
package app.pelsaren;

public final class WardrobeDownloadHint {
    public final String label;
    public final Integer percent;

    public WardrobeDownloadHint(String label, Integer percent) {
        // The label must be non-null, which lets hashCode call label.hashCode() without a check.
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.percent = percent;
    }

    /** Destructuring for Kotlin callers: the label. */
    public final String component1() {
        return this.label;
    }

    /** Destructuring for Kotlin callers: the percent (null while indeterminate). */
    public final Integer component2() {
        return this.percent;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WardrobeDownloadHint)) {
            return false;
        }
        WardrobeDownloadHint hint = (WardrobeDownloadHint) other;
        if (!Intrinsics.areEqual(this.label, hint.label)) {
            return false;
        }
        // Compared null-safely, so two hints with the same label and both percents null are equal.
        return Intrinsics.areEqual(this.percent, hint.percent);
    }

    public int hashCode() {
        // The hash is the label hash times 31 plus the percent hash, which is 0 when null. For
        // example, a null percent gives just 31 times the label hash.
        int hashCode = this.label.hashCode() * 31;
        Integer percent = this.percent;
        return hashCode + (percent == null ? 0 : percent.hashCode());
    }

    public String toString() {
        return "WardrobeDownloadHint(label=" + this.label + ", percent=" + this.percent + ")";
    }
}
