package app.pelsaren;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An outfit cover. With topAligned (used with ScaleType.MATRIX) the image is scaled to cover the
 * view and aligned to its top, so a portrait's head stays visible; otherwise the scale type set
 * by the caller applies.
 */
public final class CoverImageView extends ImageView {
    public final boolean topAligned;

    public CoverImageView(Context context, boolean topAligned) {
        super(context);
        this.topAligned = topAligned;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = super.setFrame(left, top, right, bottom);
        applyTopCrop();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyTopCrop();
    }

    private void applyTopCrop() {
        Drawable drawable = getDrawable();
        if (!this.topAligned || drawable == null || getScaleType() != ScaleType.MATRIX) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        float scale = Math.max(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centred horizontally, top edge kept.
        matrix.postTranslate((viewWidth - imageWidth * scale) / 2.0f, 0.0f);
        setImageMatrix(matrix);
    }
}
