package app.pelsaren;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorlenix.pelsaren.ui.MainActivity;

/**
 * Text of one recently active app for MainActivity's usage log: "label (package) @ms", or just
 * the package when the app has no readable label.
 */
public final class AppLabelFormatter implements kotlin.jvm.functions.Function1<RecentActiveApp, CharSequence> {
    public final MainActivity activity;
    public final int kind;
    public final PackageManager packageManager;

    public AppLabelFormatter(MainActivity activity, int kind, PackageManager packageManager) {
        this.activity = activity;
        this.kind = kind;
        this.packageManager = packageManager;
    }

    @Override
    public CharSequence invoke(RecentActiveApp app) {
        String label;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(app.packageName, 0);
            label = String.valueOf(packageManager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            label = null;
        }
        String name = label == null || label.isEmpty() ? app.packageName : label + " (" + app.packageName + ")";
        return name + " @" + app.lastForegroundMs;
    }
}
