// Stand-in for the Huawei HMS push SDK's HmsInstanceId (vendor SDK, not on Maven Central): written
// from the app's calls. No HMS Core runs here, so the stand-in makes the push token itself: one
// random token per app id and scope, kept in private preferences until deleteToken.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.common.ApiException;

import java.security.SecureRandom;

public class HmsInstanceId {
    /** Status of a call made with a blank app id or scope. */
    public static final int STATUS_ARGUMENTS_INVALID = 907135000;

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE);
    }

    private static void check(String appId, String scope) throws ApiException {
        if (appId == null || appId.trim().isEmpty() || scope == null || scope.trim().isEmpty()) {
            throw new ApiException(STATUS_ARGUMENTS_INVALID, "arguments invalid");
        }
    }

    /** Blocks like the real call; returns the stored token, making one on the first call. */
    public synchronized String getToken(String appId, String scope) throws ApiException {
        check(appId, scope);
        String key = "token_" + appId + "_" + scope;
        String token = prefs().getString(key, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            prefs().edit().putString(key, token).commit();
        }
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) throws ApiException {
        check(appId, scope);
        prefs().edit().remove("token_" + appId + "_" + scope).commit();
    }
}
