package app.pelsaren;

import android.graphics.Typeface;

/**
 * Holds a typeface for drawn text: updateTypeface answers whether it changed, refresh re-measures
 * and redraws (forced or not).
 */
public interface TypefaceHost {
    boolean updateTypeface(Typeface typeface);

    void refresh(boolean force);
}
