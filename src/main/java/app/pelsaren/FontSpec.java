/*
 * Font choice held either as a style constant with no typeface, or as a typeface with style 0.
 */
package app.pelsaren;

import android.graphics.Typeface;

// FontSpec.java - 字体规格
public final class FontSpec {
    public final Typeface typeface;
    public final int style;

    public FontSpec(int style) {
        this.typeface = null;
        this.style = style;
    }

    public FontSpec(Typeface typeface) {
        this.typeface = typeface;
        // Style 0 is Typeface.NORMAL.
        this.style = 0;
    }
}
