package app.pelsaren;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Foreground start for API 29+, where the service type (media playback) is passed along.
 */
public final class ForegroundServiceHelper {
    private ForegroundServiceHelper() {
    }

    /** Uses notification id 7310, the id RadioPlaybackService refreshes later. */
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(7310, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
