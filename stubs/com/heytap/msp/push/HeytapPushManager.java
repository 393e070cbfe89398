// Stand-in for the OPPO HeyTap push SDK's HeytapPushManager (vendor SDK, not on Maven Central):
// written from the app's calls. No HeyTap push service runs here: register makes the registration
// id itself (one random id kept in private preferences until unRegister) and answers through the
// app's ICallBackResultService on the main thread. The notification permission prompt is not
// shown.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.security.SecureRandom;

public final class HeytapPushManager {
    /** Code of a register call without app key, secret or init. */
    public static final int ERROR_INVALID_PARAMS = -2;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile Context context;
    private static volatile ICallBackResultService callback;

    private HeytapPushManager() {
    }

    /** The stand-in serves push on every device. */
    public static boolean isSupportPush(Context context) {
        return context != null;
    }

    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    public static void register(Context appContext, String appKey, String appSecret, final ICallBackResultService resultService) {
        callback = resultService;
        if (context == null || appKey == null || appKey.trim().isEmpty() || appSecret == null || appSecret.trim().isEmpty()) {
            mainHandler.post(() -> resultService.onRegister(ERROR_INVALID_PARAMS, null));
            return;
        }
        final String regId;
        synchronized (HeytapPushManager.class) {
            SharedPreferences prefs = context.getSharedPreferences("heytap_push_standin", Context.MODE_PRIVATE);
            String stored = prefs.getString("reg_id", null);
            if (stored == null) {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                StringBuilder hex = new StringBuilder("OPPO_CN_");
                for (byte b : bytes) {
                    hex.append(String.format("%02x", b));
                }
                stored = hex.toString();
                prefs.edit().putString("reg_id", stored).commit();
            }
            regId = stored;
        }
        mainHandler.post(() -> resultService.onRegister(0, regId));
    }

    public static void unRegister() {
        Context appContext = context;
        if (appContext == null) {
            return;
        }
        synchronized (HeytapPushManager.class) {
            appContext.getSharedPreferences("heytap_push_standin", Context.MODE_PRIVATE).edit().remove("reg_id").commit();
        }
        final ICallBackResultService resultService = callback;
        if (resultService != null) {
            mainHandler.post(() -> resultService.onUnRegister(0));
        }
    }

    public static void requestNotificationPermission() {
        Log.i("HeytapPush", "notification permission prompt not available in the stand-in");
    }
}
