/*
 * Singleton marker state whose text is "Skipped". Any two SkippedState instances compare equal and
 * share one fixed hash.
 */
package app.pelsaren;

public final class SkippedState extends BubbleViews {
    public static final SkippedState SKIPPED = new SkippedState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SkippedState)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 688366462;
    }

    @Override
    public final String toString() {
        return "Skipped";
    }
}
