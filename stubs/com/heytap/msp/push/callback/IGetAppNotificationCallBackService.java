// Stand-in for the OPPO HeyTap push SDK's IGetAppNotificationCallBackService (vendor SDK, not on
// Maven Central): written from the app's calls. Result of reading the app's notification switch.
package com.heytap.msp.push.callback;

public interface IGetAppNotificationCallBackService {
    void onGetAppNotificationSwitch(int code, int status);
}
