/*
 * Smooth scroller whose behaviour switches on mode, and the type of owner depends on mode. Mode 0
 * treats owner as a snap helper, works out its own target distances and caps the duration. Mode 1
 * treats owner as a CarouselLayoutManager and returns zero offsets and no direction vector. Mode 2
 * and any other value defer to the superclass, except for the per-pixel value from d.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends k71 {
    public final int mode;
    public final Object owner;

    public CarouselSmoothScroller(Object carouselLayoutManager, Context context, int mode) {
        super(context);
        this.mode = mode;
        this.owner = carouselLayoutManager;
    }

    @Override
    public final int b(View view, int snapPreference) {
        switch (this.mode) {
            // The cast of owner fails with ClassCastException when mode 1 is paired with an owner
            // of another type.
            case 1:
                ((CarouselLayoutManager) this.owner).getClass();
                return 0;
            default:
                return super.b(view, snapPreference);
        }
    }

    @Override
    public final int c(View view, int snapPreference) {
        switch (this.mode) {
            case 1:
                ((CarouselLayoutManager) this.owner).getClass();
                return 0;
            default:
                return super.c(view, snapPreference);
        }
    }

    @Override
    public final float d(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            case 0:
                // The per-pixel value shrinks as density grows: at densityDpi 400, modes 0 and 2
                // give 0.25 and other modes give 0.0625.
                return 100.0f / displayMetrics.densityDpi;
            case 2:
                return 100.0f / displayMetrics.densityDpi;
            default:
                return 25.0f / displayMetrics.densityDpi;
        }
    }

    @Override
    public final int e(int distance) {
        switch (this.mode) {
            case 0:
                return Math.min(100, super.e(distance));
            default:
                return super.e(distance);
        }
    }

    @Override
    public final PointF f(int targetPosition) {
        switch (this.mode) {
            case 1:
                ((CarouselLayoutManager) this.owner).getClass();
                return null;
            default:
                return super.f(targetPosition);
        }
    }

    @Override
    public final void h(View view, r12 state, p12 action) {
        switch (this.mode) {
            case 0:
                gr1 snapHelper = (gr1) this.owner;
                int[] distances = snapHelper.b(snapHelper.a.getLayoutManager(), view);
                int dx = distances[0];
                int dy = distances[1];
                // Uses the larger of the two axis distances; since e caps at 100 in mode 0,
                // duration is at most ceil(100 / 0.3356) = 298, e.g. e returning 100 gives 297.97,
                // which rounds up to 298.
                int duration = (int) Math.ceil(e(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
                // A non-positive duration leaves action untouched.
                if (duration > 0) {
                    action.a = dx;
                    action.b = dy;
                    action.c = duration;
                    action.e = this.j;
                    action.f = true;
                    break;
                }
                break;
            default:
                super.h(view, state, action);
                break;
        }
    }
}
