package app.pelsaren;

import android.graphics.Paint;

public abstract class GlyphSupport {

    /**
     * Returns {@code true} when the supplied paint reports the font glyph is
     * present.
     */
    public static boolean supportsGlyph(Paint paint, String emojiText) {
        // Paint.hasGlyph exists only from Android API level 23 onward.
        return paint.hasGlyph(emojiText);
    }
}
