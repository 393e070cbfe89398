/*
 * Fetches app version information over HTTP and hands the result to the controller's main handler.
 * run builds a client from a fixed base URL, sends a GET to /api/app/version, and parses a
 * non-blank body with CompanionApiClient.parseUpdate. It then posts an AppUpdateCheckRunnable
 * carrying the result together with fromUser and forceRefresh, and it posts with null when the
 * fetch fails.
 */
package app.pelsaren;

import android.os.Handler;
import android.util.Log;

public final class AppUpdateTask implements java.lang.Runnable {
    public final AppUpdateController host;
    public final boolean fromUser;
    public final boolean forceRefresh;

    public AppUpdateTask(AppUpdateController controller, boolean fromUser, boolean forceRefresh) {
        this.host = controller;
        this.fromUser = fromUser;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        AppUpdateInfo info = null;
        String baseUrl = StringUtils.trimEnd(StringUtils.trim("https://api.vendor.example").toString(), '/');
        CompanionApiClient client = new CompanionApiClient(baseUrl);
        // A blank base URL skips the request entirely and leaves info null.
        if (StringUtils.isBlank(client.baseUrl)) {
            info = null;
        } else {
            oa httpRequest = new RequestBuilder2().url(client.baseUrl.concat("/api/app/version")).get().build();
            try {
                n62 response = client.client.b(httpRequest).f();
                AppUpdateInfo parsed = null;
                try {
                    // When response.l() is false, only the code is logged and parsed stays null.
                    if (!response.l()) {
                        Log.w("AppUpdateClient", "fetch failed code=" + response.d);
                    } else {
                        p62 body = response.g;
                        // A missing body, or one that reads as null, becomes "", and a blank
                        // string is never passed to parseUpdate.
                        String raw = body != null ? body.p() : null;
                        if (raw == null) {
                            raw = "";
                        }
                        parsed = !StringUtils.isBlank(raw) ? CompanionApiClient.parseUpdate(raw) : null;
                    }
                } catch (Throwable th) {
                    // The response is closed before the throwable is rethrown; the outer catch
                    // logs it if it is an Exception.
                    Closeables.closeFinally(response, th);
                    throw th;
                }
                Closeables.closeFinally(response, null);
                info = parsed;
            } catch (java.lang.Exception e) {
                Log.w("AppUpdateClient", "fetch error: " + e.getMessage());
            }
        }
        // The follow-up runs on the handler's thread, not on the thread that ran this fetch.
        Handler mainHandler = this.host.mainHandler;
        mainHandler.post(new AppUpdateCheckRunnable(this.host, info, this.fromUser, this.forceRefresh));
    }
}
