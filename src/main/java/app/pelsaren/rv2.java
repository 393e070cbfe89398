package app.pelsaren;

import android.view.View;

import java.util.WeakHashMap;

/**
 * One-shot listener: it unregisters itself on the first attach, so the work below runs once per
 * registration.
 */
public final class rv2 implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap map = ViewCompatCache.cache;
        dt2.c(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
