/*
 * Four shared StyleVariant constants built once when the class loads: plain and bold with a null
 * helper, and plain and bold with the shared style helper.
 */
package app.pelsaren;

public abstract class FontStyles {
    public static final StyleVariant NO_TYPEFACE;
    public static final StyleVariant NO_TYPEFACE_BOLD;
    public static final StyleVariant TYPEFACE_PLAIN;
    public static final StyleVariant TYPEFACE_BOLD;

    static {
        NO_TYPEFACE = new StyleVariant(null, false);
        NO_TYPEFACE_BOLD = new StyleVariant(null, true);
        // Read during class initialization; the fields are final, so whatever sharedStyleHelper
        // holds at that moment, null included, is fixed in both variants.
        PelsaRenCore pelsaRen = PelsaRenCore.sharedStyleHelper;
        TYPEFACE_PLAIN = new StyleVariant(pelsaRen, false);
        TYPEFACE_BOLD = new StyleVariant(pelsaRen, true);
    }
}
