package app.pelsaren;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Clips a view to a shape through its outline. */
public final class ViewOutlines {
    private ViewOutlines() {
    }

    /**
     * CIRCLE clips to the largest centred circle; NONE removes the clip. density is kept for
     * shapes with a dp-sized corner.
     */
    public static void applyShape(View view, ClipShape shape, float density) {
        if (shape == ClipShape.CIRCLE) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    int size = Math.min(v.getWidth(), v.getHeight());
                    int left = (v.getWidth() - size) / 2;
                    int top = (v.getHeight() - size) / 2;
                    outline.setOval(left, top, left + size, top + size);
                }
            });
            view.setClipToOutline(true);
        } else {
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            view.setClipToOutline(false);
        }
    }
}
