/*
 * Reads a view's motion settings from its theme when constructed: an easing interpolator and three
 * durations. Each is resolved through CheckoutPendingCheck from a theme attribute, with a default
 * supplied in code.
 */
package app.pelsaren;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.lorlenix.pelsaren.R;

public abstract class MotionConfig {
    public final int durationMediumMs;
    public final int durationShortMs;
    public final int durationShortestMs;
    public final TimeInterpolator interpolator;
    public final View view;

    public BackEventData transitionListener;

    /**
     * Values come from the view's context at construction. All of them are final, so a later theme
     * change does not reach them.
     */
    public MotionConfig(View view) {
        this.view = view;
        Context context = view.getContext();
        // The last arguments are the code defaults passed with each attribute: a cubic Bezier with
        // control points (0,0) and (0,1) here, and 300, 150 and 100 ms below.
        interpolator =
                CheckoutPendingCheck.resolveInterpolator(
                        context,
                        R.attr.motionEasingStandardDecelerateInterpolator,
                        PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f));
        durationMediumMs =
                CheckoutPendingCheck.resolveDuration(context, R.attr.motionDurationMedium2, 300);
        durationShortMs =
                CheckoutPendingCheck.resolveDuration(context, R.attr.motionDurationShort3, 150);
        durationShortestMs =
                CheckoutPendingCheck.resolveDuration(context, R.attr.motionDurationShort2, 100);
    }
}
