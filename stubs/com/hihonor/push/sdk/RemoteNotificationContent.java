// Stand-in for the Honor push SDK's RemoteNotificationContent (vendor SDK, not on Maven Central):
// written from the app's calls. The content of one notification handed to an extension.
package com.hihonor.push.sdk;

import android.os.Bundle;

public class RemoteNotificationContent {
    private final Bundle extras;

    public RemoteNotificationContent(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
