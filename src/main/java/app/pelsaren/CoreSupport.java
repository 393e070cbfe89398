package app.pelsaren;

import android.content.Context;
import android.widget.Toast;

/**
 * Merged helpers: the interceptor key of coroutine contexts, and showing a short toast.
 */
public final class CoreSupport {
    public static final CoroutineContextKey INTERCEPTOR_KEY = ContextKeys.INTERCEPTOR;

    private CoreSupport() {
    }

    /** Shows the text resource; bit 4 of mask means "no duration given" (short). */
    public static void showToast(Context context, int textRes, int duration, int mask) {
        if ((mask & 4) != 0) {
            duration = Toast.LENGTH_SHORT;
        }
        Toast.makeText(context, textRes, duration).show();
    }
}
