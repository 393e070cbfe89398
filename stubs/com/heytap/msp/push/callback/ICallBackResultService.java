// Stand-in for the OPPO HeyTap push SDK's ICallBackResultService (vendor SDK, not on Maven
// Central): written from the app's calls. Results of registration and push-state calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String regId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String result);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);
}
