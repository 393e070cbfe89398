/*
 * Glide view target whose load-start and resource-ready callbacks are empty, so neither callback
 * changes the bound view.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class NoOpViewTarget extends ViewTarget<View, Object> {
    public NoOpViewTarget(View view) {
        super(view);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, Transition<? super Object> transition) {
    }
}
