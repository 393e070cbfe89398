/*
 * Image view whose matrix is recomputed on each size change and each new drawable; the work is
 * skipped while the view has no size or the drawable lacks intrinsic dimensions.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public final class CenterCropImageView extends RoundedImageView {
    // Scales the drawable to fill the view, centred horizontally and aligned to the top.
    public final void updateImageMatrix() {
        Drawable drawable;
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0 && (drawable = getDrawable()) != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float f = (float) width;
            // Taking the larger ratio makes both sides cover the view: a 100x200 view with a
            // 100x100 drawable scales by 2, shifts by (100 - 200) / 2 = -50 and keeps the top
            // edge.
            float max = Math.max(f / ((float) drawable.getIntrinsicWidth()), ((float) height) / ((float) drawable.getIntrinsicHeight()));
            Matrix matrix = new Matrix();
            matrix.setScale(max, max);
            matrix.postTranslate((f - (((float) drawable.getIntrinsicWidth()) * max)) / 2.0f, 0.0f);
            setImageMatrix(matrix);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImageMatrix();
    }

    public CenterCropImageView(Context context) {
        super(context);
    }
}
