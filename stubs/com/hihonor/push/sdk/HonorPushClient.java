// Stand-in for the Honor push SDK's HonorPushClient (vendor SDK, not on Maven Central): written
// from the app's calls. No Honor push service runs here: the stand-in makes the push token itself
// (one random token kept in private preferences until deleted) and answers on the main thread.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public final class HonorPushClient {
    /** Error code of a call made before init. */
    public static final int ERROR_NOT_INITIALIZED = 8001004;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Context context;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    /** The stand-in serves push on every device. */
    public boolean checkSupportHonorPush(Context context) {
        return context != null;
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context.getApplicationContext();
        if (autoInitToken) {
            token();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("honor_push_standin", Context.MODE_PRIVATE);
    }

    private synchronized String token() {
        String token = prefs().getString("token", null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            prefs().edit().putString("token", token).commit();
        }
        return token;
    }

    public void getPushToken(final HonorPushCallback<String> callback) {
        if (context == null) {
            mainHandler.post(() -> callback.onFailure(ERROR_NOT_INITIALIZED, "not initialized"));
            return;
        }
        final String token = token();
        mainHandler.post(() -> callback.onSuccess(token));
    }

    public void deletePushToken(final HonorPushCallback<Void> callback) {
        if (context == null) {
            mainHandler.post(() -> callback.onFailure(ERROR_NOT_INITIALIZED, "not initialized"));
            return;
        }
        synchronized (this) {
            prefs().edit().remove("token").commit();
        }
        mainHandler.post(() -> callback.onSuccess(null));
    }
}
