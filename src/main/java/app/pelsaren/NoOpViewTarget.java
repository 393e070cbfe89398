package app.pelsaren;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Both callbacks are empty, so neither placeholders nor loaded resources are ever applied to the
 * view.
 */
public final class NoOpViewTarget extends ViewBoundTarget {
    public NoOpViewTarget(View view) {
        super(view);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, ResourceTransition transition) {
    }
}
