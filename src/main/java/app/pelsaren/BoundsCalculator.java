package app.pelsaren;

import android.graphics.Rect;

/**
 * Computes a rectangle and a distance from texture and preview sizes.
 */
public abstract class BoundsCalculator {
    public abstract Rect computeBounds(Size2 textureSize, Size2 previewSize);

    public abstract float measureDistance(Size2 textureSize, Size2 previewSize);
}
