package app.pelsaren;

import android.graphics.Typeface;

/**
 * Typeface helpers of the font loading code.
 */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    /** The typeface's family at the given weight (100..1000), italic or not (API 28). */
    public static Typeface withWeight(Typeface typeface, int weight, boolean italic) {
        return Typeface.create(typeface, weight, italic);
    }
}
