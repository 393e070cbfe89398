package app.pelsaren;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

/**
 * The start-up splash of an activity, handing on to AndroidX SplashScreen. install() must run
 * before the activity's super.onCreate; the keep condition holds the splash while it answers true.
 */
public class SplashLegacy {
    public final Activity activity;
    public SplashScreen splashScreen;

    public SplashLegacy(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        this.splashScreen = SplashScreen.installSplashScreen(this.activity);
    }

    public void setExitListener(SplashScreen.KeepOnScreenCondition condition) {
        this.splashScreen.setKeepOnScreenCondition(condition);
    }
}
