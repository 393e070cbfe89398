package app.pelsaren;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A character portrait that fills its view: the image is scaled to cover the view, times zoom,
 * and placed so that its point (focusX, focusY), as fractions of the image, sits at the same
 * fractions of the view, without uncovering any edge.
 */
public class PortraitView extends AppCompatImageView {
    public final float focusX;
    public final float focusY;
    public final float zoom;

    public PortraitView(Context context, float focusX, float focusY, float zoom) {
        super(context);
        this.focusX = focusX;
        this.focusY = focusY;
        this.zoom = zoom;
        setScaleType(ScaleType.MATRIX);
    }

    public final void updateImageMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Until the view and the image both have a size, the previous matrix stays.
        if (drawable == null || width <= 0 || height <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float scale = Math.max(width / imageWidth, height / imageHeight) * Math.max(this.zoom, 1.0f);
        float scaledWidth = imageWidth * scale;
        float scaledHeight = imageHeight * scale;
        float dx = Math.min(0.0f, Math.max(width - scaledWidth, this.focusX * (width - scaledWidth)));
        float dy = Math.min(0.0f, Math.max(height - scaledHeight, this.focusY * (height - scaledHeight)));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImageMatrix();
    }
}
