/*
 * Outline provider with two shapes chosen by mode. Mode 0 rounds the view's bounds with radius,
 * passed through d10.v with half the shorter side as bound. It switches to an oval when that value
 * comes within half a pixel of the bound. Any other mode rounds only the trailing side, placing
 * the rect's leading edge cornerPx outside the view, mirrored for right-to-left layout.
 */
package app.pelsaren;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final float radius;

    public ShapeOutlineProvider(int mode, float radius) {
        this.mode = mode;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int mode = this.mode;
        float radius = this.radius;
        int extension = 0;
        switch (mode) {
            case 0:
                d10.o(view, "view");
                d10.o(outline, "outline");
                int width = view.getWidth();
                int height = view.getHeight();
                // A zero-size view leaves the outline as it was passed in.
                if (width > 0 && height > 0) {
                    float maxRadius = Math.min(width, height) / 2.0f;
                    float clamped = d10.v(radius, 0.0f, maxRadius);
                    // e.g. 200 x 80 gives maxRadius 40; a value of 39.5 or more draws an oval,
                    // while 12 draws a rect with 12 px corners.
                    if (clamped >= maxRadius - 0.5f) {
                        outline.setOval(0, 0, width, height);
                        return;
                    } else {
                        outline.setRoundRect(0, 0, width, height, clamped);
                        return;
                    }
                }
                return;
            default:
                d10.o(view, "view");
                d10.o(outline, "outline");
                int cornerPx = ActivityUtilsKt.V(20 * radius);
                int layoutDirection = view.getLayoutDirection();
                boolean rtl = false;
                // 1 is View.LAYOUT_DIRECTION_RTL.
                if (layoutDirection == 1) {
                    rtl = true;
                }
                // Pushes the leading corners outside the view so only the trailing ones are rounded.
                int outlineLeft = rtl ? 0 : -cornerPx;
                if (rtl) {
                    extension = cornerPx;
                }
                // e.g. cornerPx 30, width 300: left to right gives a rect from -30 to 300, right
                // to left from 0 to 330.
                outline.setRoundRect(outlineLeft, 0, view.getWidth() + extension, view.getHeight(), cornerPx);
                return;
        }
    }
}
