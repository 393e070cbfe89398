// Stand-in for the Xiaomi MiPush SDK's MiPushClient (vendor SDK, not on Maven Central): written from
// the app's calls. No MiPush service runs here: registerPush makes the registration id itself (one
// random id kept in private preferences until unregisterPush) and sends the register result to the
// app's PushMessageReceiver subclasses declared in its manifest, as the SDK does. A blank app id or
// key gives a failed register result.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.SecureRandom;
import java.util.Collections;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_UNREGISTER = "unregister";
    /** Result code of a register call with a blank app id or key. */
    public static final long ERROR_INVALID_PARAMS = 70000001L;

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.trim().isEmpty() || appKey == null || appKey.trim().isEmpty()) {
            deliver(context, new MiPushCommandMessage(COMMAND_REGISTER, null, ERROR_INVALID_PARAMS, "invalid app id or key"));
            return;
        }
        String regId;
        synchronized (MiPushClient.class) {
            regId = getRegId(context);
            if (regId == null) {
                byte[] bytes = new byte[24];
                new SecureRandom().nextBytes(bytes);
                StringBuilder hex = new StringBuilder();
                for (byte b : bytes) {
                    hex.append(String.format("%02x", b));
                }
                regId = hex.toString();
                prefs(context).edit().putString("reg_id", regId).commit();
            }
        }
        deliver(context, new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null));
    }

    public static void unregisterPush(Context context) {
        synchronized (MiPushClient.class) {
            prefs(context).edit().remove("reg_id").commit();
        }
        deliver(context, new MiPushCommandMessage(COMMAND_UNREGISTER, null, 0L, null));
    }

    private static void deliver(Context context, MiPushCommandMessage message) {
        Context appContext = context.getApplicationContext();
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_RECEIVERS);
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
                if (PushMessageReceiver.class.isAssignableFrom(type)) {
                    Intent intent = new Intent();
                    intent.setClassName(appContext, receiver.name);
                    intent.putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_COMMAND);
                    intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
                    appContext.sendBroadcast(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // The app's own package is always found.
        }
    }
}
