package app.pelsaren;

import android.graphics.RectF;

/**
 * Single-method interface that computes a float measure from a RectF.
 */
public interface RectMeasurer {
    float measureRect(RectF rect);
}
