package app.pelsaren;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Runtime permission requests (ActivityCompat.requestPermissions under another name). */
public final class RecreateConstants {
    /** Read by R8-merged classes before use; holds no state. */
    public static final int DEFAULT = 0;

    private RecreateConstants() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
