// Stand-in for the OPPO HeyTap push SDK's IDataMessageCallBackService (vendor SDK, not on Maven
// Central): written from the app's calls. Receives pushed data messages.
package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public interface IDataMessageCallBackService {
    void processMessage(Context context, DataMessage dataMessage);
}
