// Stand-in for the Huawei HMS SDK's HMSLog (vendor SDK, not on Maven Central): written from the
// app's calls. Writes to Logcat.
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
