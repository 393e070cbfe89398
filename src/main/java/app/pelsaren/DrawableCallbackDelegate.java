/*
 * Drawable.Callback that hands a drawable's redraw and scheduling requests to an AnimatedDrawable,
 * which then invalidates, schedules or unschedules itself; the requesting drawable is not passed
 * on in that path. Kind 0 would instead ignore invalidation and relay scheduling unchanged to a
 * Drawable.Callback target when one is set, but the only constructor always sets kind 1.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {
    public final int kind;
    public final Object target;

    /**
     * The target must be non-null, since the kind 1 branches call it without a check.
     */
    public DrawableCallbackDelegate(AnimatedDrawable ak) {
        this.kind = 1;
        this.target = ak;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        switch (this.kind) {
            case 0:
                return;
            default:
                ((AnimatedDrawable) this.target).invalidateSelf();
                return;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        switch (this.kind) {
            case 0:
                if (this.target != null) {
                    ((Drawable.Callback) this.target).scheduleDrawable(who, what, when);
                    return;
                }
                return;
            default:
                ((AnimatedDrawable) this.target).scheduleSelf(what, when);
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        switch (this.kind) {
            case 0:
                if (this.target != null) {
                    ((Drawable.Callback) this.target).unscheduleDrawable(who, what);
                    return;
                }
                return;
            default:
                ((AnimatedDrawable) this.target).unscheduleSelf(what);
                return;
        }
    }
}
