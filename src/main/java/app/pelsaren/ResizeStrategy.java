/*
 * Bounds strategy that scores a candidate size by how it scales into a requested size, and centres
 * the scaled result over it.
 */
package app.pelsaren;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public final class ResizeStrategy
        extends BoundsCalculator {
    /**
     * Non-positive dimensions score 0. Scaling up is penalised: a width ratio of 2 becomes
     * 0.5^1.1, about 0.47. If the scaled size equals the requested size, the two ratios sum to 2
     * and the score is 0.25 times the width factor.
     */
    @Override
    public final float measureDistance(Size size, Size size2) {
        if (size.width <= 0 || size.height <= 0) {
            return 0.0f;
        }
        Size target = size.scaleFit(size2);
        float widthRatio = target.width * 1.0f / size.width;
        if (widthRatio > 1.0f) {
            widthRatio = (float) Math.pow(1.0f / widthRatio, 1.1);
        }
        float scaledSize = (float) target.width * 1.0f / size2.width
                + (float) target.height * 1.0f / size2.height;
        float retval = 1.0f / scaledSize / scaledSize * widthRatio;
        return retval;
    }

    @Override
    public final Rect computeBounds(Size size, Size size2) {
        Size target = size.scaleFit(size2);
        size.toString();
        target.toString();
        size2.toString();
        Rect rect = new Rect();
        // Centres the scaled rectangle: a 1200x800 result over 1000x800 gives left -100, right
        // 1100, top 0 and bottom 800.
        int deltaWidth = (target.width - size2.width) / 2;
        int deltaHeight = (target.height - size2.height) / 2;
        rect.left = (-deltaWidth);
        rect.top = (-deltaHeight);
        rect.right = (target.width - deltaWidth);
        rect.bottom = (target.height - deltaHeight);
        return rect;
    }
}
