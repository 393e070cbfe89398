// Stand-in for an internal class of the Honor push SDK (vendor SDK, not on Maven Central), named
// as the app's merged callback calls it: the pending extension request that receives the finished
// notification content, and the extension service it was handed to.
package com.hihonor.push.sdk;

public class c {
    public volatile RemoteNotificationContent result;
    public volatile boolean finished;
    public volatile BaseExtensionService service;

    /** Attaches the extension service that handles the request. */
    public static void c(c request, BaseExtensionService service) {
        request.service = service;
    }

    /** Records the finished content on the request; a request finishes once. */
    public static void a(c request, RemoteNotificationContent content) {
        synchronized (request) {
            if (request.finished) {
                return;
            }
            request.finished = true;
            request.result = content;
        }
    }
}
