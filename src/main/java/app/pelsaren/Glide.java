package app.pelsaren;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * androidx.appcompat.content.res.AppCompatResources.getDrawable under the app's name (not the
 * image loader).
 */
public final class Glide {
    private Glide() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
