package app.pelsaren;

import android.graphics.Typeface;
import android.util.LruCache;

/**
 * Recently built typefaces by key, at most 16.
 */
public final class TypefaceCache extends LruCache<String, Typeface> {
    public TypefaceCache() {
        super(16);
    }
}
