// Stand-in for the Honor push SDK's BaseExtensionService (vendor SDK, not on Maven Central):
// written from the app's calls. Only its finish-callback type is used.
package com.hihonor.push.sdk;

public abstract class BaseExtensionService {
    public interface IExtensionCallback {
        void onFinish(RemoteNotificationContent content);
    }
}
