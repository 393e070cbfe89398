package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The reflected ActivityThread members that AppCompat's activity recreation reads (DeferredAction2
 * case 4, TaskRunnable4 case 3). They are not looked up here, so they stay null and the callers take
 * their plain-recreate path.
 */
public final class RecreateCompat {
    public static Class<?> activityThreadClass;
    public static Method relaunchMethod;
    public static Method stopMethod;
    public static Method legacyStopMethod;
    public static Method performStopMethod;
    public static Method performStopFallback;
    public static Field tokenField;
    public static Field mainThreadField;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecreateCompat() {
    }
}
