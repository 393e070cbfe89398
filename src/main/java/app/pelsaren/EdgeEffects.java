/*
 * Wraps newer EdgeEffect calls so that, on platform versions lacking them, the thrown error is
 * caught and an older equivalent or a neutral value is used instead.
 */
package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffects {
    public static EdgeEffect create(Context context, AttributeSet attributeSet) {
        try {
            return new EdgeEffect(context, attributeSet);
        } catch (Throwable unused) {
            return new EdgeEffect(context);
        }
    }

    public static float distance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable unused) {
            return 0.0f;
        }
    }

    public static float pull(EdgeEffect edgeEffect, float f, float f2) {
        try {
            return edgeEffect.onPullDistance(f, f2);
        } catch (Throwable unused) {
            // The older onPull reports no consumed distance, so 0 is returned.
            edgeEffect.onPull(f, f2);
            return 0.0f;
        }
    }
}
