// Stand-in for the Huawei HMS push SDK's RemoteMessage (vendor SDK, not on Maven Central): written
// from the app's calls. One pushed data message.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
