// Stand-in for the vivo push SDK's IPushQueryActionListener (vendor SDK, not on Maven Central):
// written from the app's calls. The answer to a query such as the registration id.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
