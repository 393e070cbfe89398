// Stand-in for the Tencent QQ SDK entry point (the SDK is not served): written from the app's calls.
// The QQ sign-in service is not rebuilt. login() hands the request to the QQ app (com.tencent.mobileqq)
// through an activity for result; onActivityResultData() reads the answer the QQ app puts in the result
// intent ("standin_qq_response" JSON, or "standin_qq_error_code"/"standin_qq_error_message") and
// reports it to the listener. Without the QQ app installed, login() reports an error at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Request code of the login hand-off; onActivityResultData answers only to it. */
    public static final int REQUEST_LOGIN = 11101;

    private static boolean permissionGranted;

    private final String appId;
    private final Context context;
    private final String authorities;

    private Tencent(String appId, Context context, String authorities) {
        this.appId = appId;
        this.context = context;
        this.authorities = authorities;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Null when the app id is blank or the user has not yet allowed the SDK to run. */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (appId == null || appId.trim().isEmpty() || context == null || !permissionGranted) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext(), authorities);
    }

    public String getAppId() {
        return appId;
    }

    /** Returns 0 when the request was handed to the QQ app, -1 otherwise (the listener was told). */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (launch == null) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return -1;
        }
        launch.putExtra("standin_qq_appid", appId);
        launch.putExtra("standin_qq_scope", scope);
        launch.putExtra("standin_qq_caller", activity.getPackageName());
        launch.putExtra("standin_qq_authorities", authorities);
        try {
            activity.startActivityForResult(launch, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return -1;
        }
    }

    /** Routes a login result to the listener; false when the result isn't a login answer. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        if (data.hasExtra("standin_qq_error_code")) {
            listener.onError(new UiError(data.getIntExtra("standin_qq_error_code", -1),
                    data.getStringExtra("standin_qq_error_message"), data.getStringExtra("standin_qq_error_detail")));
            return true;
        }
        String response = data.getStringExtra("standin_qq_response");
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "invalid response", e.getMessage()));
        }
        return true;
    }
}
