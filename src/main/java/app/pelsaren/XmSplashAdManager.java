package app.pelsaren;

import android.app.Activity;
import android.util.Log;

/**
 * Plain stand-in for the splash-ad service (no ad SDK is part of this build): preparing loads no
 * ad, so no splash ad is ever shown.
 */
public final class XmSplashAdManager {
    public static final XmSplashAdManager INSTANCE = new XmSplashAdManager();

    private XmSplashAdManager() {
    }

    /** Would preload the next splash ad for activity; here nothing is loaded. */
    public final void prepare(Activity activity, boolean force) {
        Log.i("XmSplashAdManager", "no splash ad service in this build; nothing prepared");
    }
}
