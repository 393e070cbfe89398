// Stand-in for the one-click login SDK's auth-page click listener (the SDK is not served): written
// from the app's calls. code is one of ResultCode's click codes, jsonString carries details.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
