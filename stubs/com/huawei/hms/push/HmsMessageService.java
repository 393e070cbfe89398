// Stand-in for the Huawei HMS push SDK's HmsMessageService (vendor SDK, not on Maven Central):
// written from the app's calls. The service the app extends for tokens and data messages; nothing
// binds to it here, so both hooks run only when called directly.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
