package app.pelsaren;

import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.lifecycle.LifecycleOwner;

/**
 * Activity/window helpers under the names the try-on page uses; each hands on to AndroidX or to
 * the project's LifecycleCoroutineScope.
 */
public final class ActivityExtensions {
    private ActivityExtensions() {
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    public static CoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleCoroutineScope.of(owner);
    }
}
