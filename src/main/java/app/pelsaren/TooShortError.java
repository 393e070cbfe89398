/*
 * A singleton marker that prints as TooShort. equals matches any TooShortError, and hashCode
 * returns one fixed constant, which fits that equality.
 */
package app.pelsaren;

public final class TooShortError extends BubbleViews {
    public static final TooShortError INSTANCE = new TooShortError();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TooShortError)) return false;
        TooShortError tooShortError = (TooShortError) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1007146234;
    }

    @Override
    public final String toString() {
        return "TooShort";
    }
}
