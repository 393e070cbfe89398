// Stand-in for the vivo push SDK's PushClient (vendor SDK, not on Maven Central): written from the
// app's calls. No vivo push service runs here: turning push on makes the registration id itself
// (one random id kept in private preferences until push is turned off), answers through the app's
// listeners on the main thread and sends the id to the app's OpenClientPushMessageReceiver
// subclasses declared in its manifest.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.security.SecureRandom;

public class PushClient {
    /** State of an action made before initialize, or with push turned off. */
    public static final int STATE_NOT_READY = 1002;

    private static PushClient instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /** The stand-in serves push on every device. */
    public boolean isSupport() {
        return true;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null || !config.isAgreePrivacyStatement()) {
            throw new VivoPushException("privacy statement not agreed");
        }
        initialized = true;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push_standin", Context.MODE_PRIVATE);
    }

    public void turnOnPush(final IPushActionListener listener) {
        if (!initialized) {
            mainHandler.post(() -> listener.onStateChanged(STATE_NOT_READY));
            return;
        }
        final String regId;
        synchronized (this) {
            String stored = prefs().getString("reg_id", null);
            if (stored == null) {
                byte[] bytes = new byte[12];
                new SecureRandom().nextBytes(bytes);
                StringBuilder hex = new StringBuilder();
                for (byte b : bytes) {
                    hex.append(String.format("%02x", b));
                }
                stored = hex.toString();
                prefs().edit().putString("reg_id", stored).commit();
            }
            regId = stored;
        }
        mainHandler.post(() -> {
            listener.onStateChanged(0);
            deliverRegId(regId);
        });
    }

    public void turnOffPush(final IPushActionListener listener) {
        synchronized (this) {
            prefs().edit().remove("reg_id").commit();
        }
        mainHandler.post(() -> listener.onStateChanged(0));
    }

    public void getRegId(final IPushQueryActionListener listener) {
        final String regId = prefs().getString("reg_id", null);
        mainHandler.post(() -> {
            if (regId == null) {
                listener.onFail(STATE_NOT_READY);
            } else {
                listener.onSuccess(regId);
            }
        });
    }

    private void deliverRegId(String regId) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return;
            }
            for (ActivityInfo receiver : info.receivers) {
                Class<?> type;
                try {
                    type = Class.forName(receiver.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (OpenClientPushMessageReceiver.class.isAssignableFrom(type)) {
                    Intent intent = new Intent();
                    intent.setClassName(context, receiver.name);
                    intent.putExtra(OpenClientPushMessageReceiver.EXTRA_KIND, OpenClientPushMessageReceiver.KIND_REG_ID);
                    intent.putExtra(OpenClientPushMessageReceiver.EXTRA_VALUE, regId);
                    context.sendBroadcast(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // The app's own package is always found.
        }
    }
}
