package app.pelsaren;

import android.view.View;

/** Places an overlay child view at left, top, right, bottom (boxed so a missing value fails loudly). */
public interface ViewPlacer {
    void invoke(View view, Integer left, Integer top, Integer right, Integer bottom);
}
