/*
 * Static helper that sets a Bundle of extras on a Notification.Builder and returns that builder.
 */
package app.pelsaren;

import android.app.Notification;
import android.os.Bundle;

public abstract class NotificationBuilderExtras {
    public static Notification.Builder applyExtras(
            Notification.Builder builder,
            Bundle bundle) {
        return builder.setExtras(bundle);
    }
}
