// Stand-in for the OPPO HeyTap push SDK's DataMessageCallbackService (vendor SDK, not on Maven
// Central): written from the app's calls. The service the app extends for data messages; nothing
// binds to it here, so processMessage runs only when called directly.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service implements IDataMessageCallBackService {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
    }
}
