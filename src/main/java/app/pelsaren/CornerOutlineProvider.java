package app.pelsaren;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded outline for clipping. Kind 1 (the start-side drawer panel) rounds only the end
 * corners: the rectangle is widened past the start edge by the radius so those corners stay
 * square. Any other kind rounds all four corners.
 */
public final class CornerOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final float density;

    public CornerOutlineProvider(int kind, float density) {
        this.kind = kind;
        this.density = density;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = 24 * density;
        int r = Math.round(radius);
        int width = view.getWidth();
        int height = view.getHeight();
        if (kind == 1) {
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                outline.setRoundRect(0, 0, width + r, height, radius);
            } else {
                outline.setRoundRect(-r, 0, width, height, radius);
            }
        } else {
            outline.setRoundRect(0, 0, width, height, radius);
        }
    }
}
