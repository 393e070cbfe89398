/*
 * Abstract strategy that maps a texture size and a preview size to a rectangle and a float
 * distance.
 */
package app.pelsaren;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public abstract class BoundsCalculator {
    public abstract Rect computeBounds(Size textureSize, Size previewSize);

    public abstract float measureDistance(Size textureSize, Size previewSize);
}
