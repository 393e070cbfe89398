package app.pelsaren;

import android.graphics.Bitmap;
import android.view.TextureView;

/**
 * Geometry of the voice call's portrait card: where the card sits between the navigation row and
 * the call duration text, where its entrance reveal starts, and a snapshot of its video frame.
 */
public final class PortraitGeometry {
    /** Card width to height, a 3:4 portrait. */
    private static final float ASPECT = 3.0f / 4.0f;

    private PortraitGeometry() {
    }

    /** Card bounds in root coordinates and the height of the canvas behind it. */
    public static final class CardLayout {
        public final RevealBounds bounds;
        public final int canvasHeight;

        public CardLayout(RevealBounds bounds, int canvasHeight) {
            this.bounds = bounds;
            this.canvasHeight = canvasHeight;
        }
    }

    /**
     * Fits a 3:4 card between navBottom and durationTop, keeping 44dp at each side and 16dp of
     * space above and below, centred in the space left. The canvas ends at the card's bottom.
     */
    public static CardLayout layoutPortraitCard(float rootWidth, int navBottom, int durationTop, float density) {
        float side = 44.0f * density;
        float gap = 16.0f * density;
        float availWidth = Math.max(0.0f, rootWidth - 2.0f * side);
        float availHeight = Math.max(0.0f, durationTop - navBottom - 2.0f * gap);
        float width = Math.min(availWidth, availHeight * ASPECT);
        float height = width / ASPECT;
        float left = (rootWidth - width) / 2.0f;
        float top = navBottom + gap + (availHeight - height) / 2.0f;
        RevealBounds bounds = new RevealBounds(left, top, left + width, top + height);
        return new CardLayout(bounds, (int) bounds.bottom);
    }

    /**
     * Start of the entrance reveal: a 120dp x 160dp portrait box centred in the root, shrunk to fit
     * a smaller root.
     */
    public static RevealBounds revealStartBounds(float rootWidth, float rootHeight, float density) {
        float width = Math.min(120.0f * density, rootWidth);
        float height = Math.min(160.0f * density, rootHeight);
        float left = (rootWidth - width) / 2.0f;
        float top = (rootHeight - height) / 2.0f;
        return new RevealBounds(left, top, left + width, top + height);
    }

    /** The current frame of the video view, or null while its surface is not available. */
    public static Bitmap captureTextureBitmap(TextureView view) {
        if (!view.isAvailable()) {
            return null;
        }
        return view.getBitmap();
    }
}
