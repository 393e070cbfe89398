/*
 * Lazily creates one process-wide DrawableManager tied to the DrawableResourceManager singleton,
 * which gets a new Request installed as its hooks at creation time. getDrawable delegates to that
 * resource manager. The static applyTint sets or clears a drawable's colour filter from a jn2 tint
 * record and a state array.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class DrawableManager {
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public static DrawableManager instance = null;
    public DrawableResourceManager tintManager = null;

    /**
     * The synchronized static method and the inner block lock the same class object, so the check
     * and the creation happen under one lock.
     */
    public static synchronized DrawableManager getInstance() {
        DrawableManager drawableManager;
        synchronized (DrawableManager.class) {
            if (instance == null) {
                initialize();
            }
            drawableManager = instance;
        }
        return drawableManager;
    }

    public static synchronized void initialize() {
        synchronized (DrawableManager.class) {
            // Re-checked under the lock, so concurrent first calls create only one instance and
            // install the hooks only once.
            if (instance == null) {
                DrawableManager drawableManager = new DrawableManager();
                instance = drawableManager;
                drawableManager.tintManager = DrawableResourceManager.getInstance();
                DrawableResourceManager drawableResourceManager = instance.tintManager;
                Request request = new Request();
                synchronized (drawableResourceManager) {
                    // The hooks are assigned while the resource manager's own lock is held.
                    drawableResourceManager.hooks = request;
                }
            }
        }
    }

    public static void applyTint(Drawable drawable, jn2 tintInfo, int[] iArr) {
        PorterDuff.Mode mode = DrawableResourceManager.TINT_MODE;
        int[] state = drawable.getState();
        int[] iArr2 = DrawableStateUtils.STATES;
        // Works only on a drawable whose mutate() returns the drawable itself. If a different
        // object comes back, the caller's reference would not see the tint, so nothing is changed.
        if (drawable.mutate() != drawable) {
            return;
        }
        // A stateful LayerDrawable is set to an empty state and back, so it re-evaluates its
        // current state.
        if ((drawable instanceof LayerDrawable) && drawable.isStateful()) {
            drawable.setState(new int[0]);
            drawable.setState(state);
        }
        boolean z = tintInfo.b;
        // Field c is used as the colour list only when b is set, and d is used as the mode only
        // when a is set, otherwise TINT_MODE. The colour is the list's entry for iArr, or 0 if no
        // entry matches. When the list is null the filter is set to null, so with only a set there
        // is no filter.
        if (z || tintInfo.a) {
            ColorStateList colorStateList = z ? (ColorStateList) tintInfo.c : null;
            PorterDuff.Mode mode2 = DrawableResourceManager.TINT_MODE;
            PorterDuff.Mode mode3 = tintInfo.a ? (PorterDuff.Mode) tintInfo.d : mode2;
            drawable.setColorFilter((colorStateList == null || mode3 == null) ? null : DrawableResourceManager.getPorterDuffColorFilter(colorStateList.getColorForState(iArr, 0), mode3));
            return;
        }
        drawable.clearColorFilter();
    }

    public final synchronized Drawable getDrawable(Context context, int i) {
        return this.tintManager.getDrawable(context, i);
    }
}
