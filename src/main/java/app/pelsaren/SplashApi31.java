package app.pelsaren;

import android.app.Activity;

/**
 * The splash on API 31 and later, where AndroidX SplashScreen hands on to the platform splash
 * screen itself.
 */
public class SplashApi31 extends SplashLegacy {
    public SplashApi31(Activity activity) {
        super(activity);
    }
}
