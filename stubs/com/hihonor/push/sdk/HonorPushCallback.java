// Stand-in for the Honor push SDK's HonorPushCallback (vendor SDK, not on Maven Central): written
// from the app's calls. The result of one asynchronous push call.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage);
}
