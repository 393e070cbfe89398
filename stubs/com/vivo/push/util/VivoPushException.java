// Stand-in for the vivo push SDK's VivoPushException (vendor SDK, not on Maven Central): written
// from the app's calls. Thrown by a failed initialize.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
