// Stand-in for the Honor push SDK's HonorPushDataMsg (vendor SDK, not on Maven Central): written
// from the app's calls. One pushed data message.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
