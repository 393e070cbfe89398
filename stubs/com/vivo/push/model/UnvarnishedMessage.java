// Stand-in for the vivo push SDK's UnvarnishedMessage (vendor SDK, not on Maven Central): written
// from the app's calls. One pass-through message.
package com.vivo.push.model;

import java.io.Serializable;

public class UnvarnishedMessage implements Serializable {
    private final String message;

    public UnvarnishedMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
