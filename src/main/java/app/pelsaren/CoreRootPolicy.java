package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.runtime.P1;

/** Which frame-ocean root a device uses: the v4 root needs the native player (P1) to be loadable. */
public final class CoreRootPolicy {
    private CoreRootPolicy() {
    }

    public static boolean prefersV4Root(Context context) {
        return P1.available;
    }
}
