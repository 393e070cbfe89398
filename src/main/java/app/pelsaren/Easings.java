package app.pelsaren;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.material.animation.AnimationUtils;

/**
 * The stock interpolators of the text field parts (end icons, helper text): linear, and Material's
 * AnimationUtils fallback for the emphasized easings.
 */
public final class Easings {
    public static final LinearInterpolator LINEAR = new LinearInterpolator();
    /** The fallback for motionEasingEmphasizedInterpolator. */
    public static final TimeInterpolator EMPHASIZED = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;

    private Easings() {
    }
}
