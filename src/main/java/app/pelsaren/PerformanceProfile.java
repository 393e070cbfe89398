/*
 * Captures device facts from a context: its ActivityManager, display metrics wrapped in
 * ContentInfoWrapper, and an animation scale. The scale starts at 1 and is set to 0 when the
 * ActivityManager reports a low-RAM device.
 */
package app.pelsaren;

import android.app.ActivityManager;
import android.content.Context;

public final class PerformanceProfile {
    public final Context context;
    public final ActivityManager activityManager;
    public final ContentInfoWrapper dimensions;
    public float animationScale;

    public PerformanceProfile(Context context) {
        this.animationScale = 1.0F;
        this.context = context;
        Object service = context.getSystemService("activity");
        ActivityManager activityManager2 = (ActivityManager) service;
        this.activityManager = activityManager2;
        this.dimensions = new ContentInfoWrapper(28, context.getResources().getDisplayMetrics());
        if (activityManager2.isLowRamDevice()) {
            this.animationScale = 0.0F;
        }
    }

}
