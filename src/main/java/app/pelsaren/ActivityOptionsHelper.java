/*
 * Stateless static wrappers that pass their arguments unchanged to the matching ActivityOptions
 * factories for custom, scale-up and thumbnail scale-up launch animations.
 */
package app.pelsaren;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public abstract class ActivityOptionsHelper {

    public static ActivityOptions customAnimationOptions(Context context, int enterResId,
            int exitResId) {
        return ActivityOptions.makeCustomAnimation(context, enterResId, exitResId);
    }

    /**
     * Per the platform API, left, top, width and height give the starting rectangle relative to
     * the view, from which the new activity scales up.
     */
    public static ActivityOptions scaleUpOptions(View view, int left, int top,
            int width, int height) {
        return ActivityOptions.makeScaleUpAnimation(view, left, top, width, height);
    }

    /**
     * The bitmap is drawn at left and top relative to the view and then scaled up into the new
     * activity.
     */
    public static ActivityOptions thumbnailScaleUpOptions(View view, Bitmap bitmap,
            int left, int top) {
        return ActivityOptions.makeThumbnailScaleUpAnimation(view, bitmap, left, top);
    }
}
