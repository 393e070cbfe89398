package app.pelsaren;

import android.view.ScaleGestureDetector;

import com.lorlenix.pelsaren.ui.account.SquareCropView;

/**
 * Pinch zoom of the avatar crop view: scales the image about the pinch focus, kept between the
 * view's minScale (image just covers the square) and maxScale, then re-clamps the position.
 */
public final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final SquareCropView view;

    public ScaleGestureListener(SquareCropView view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        d10.o(detector, "detector");
        SquareCropView view = this.view;
        if (view.bitmap == null) {
            return false;
        }
        float target = d10.v(view.currentScale * detector.getScaleFactor(), view.minScale, view.maxScale);
        float factor = target / view.currentScale;
        if (factor != 1.0f) {
            view.imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            view.currentScale = target;
            view.clampTranslation();
            view.invalidate();
        }
        return true;
    }
}
