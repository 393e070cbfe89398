// Stand-in for the OPPO HeyTap push SDK's ISetAppNotificationCallBackService (vendor SDK, not on
// Maven Central): written from the app's calls. Result of setting the app's notification switch.
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {
    void onSetAppNotificationSwitch(int code);
}
