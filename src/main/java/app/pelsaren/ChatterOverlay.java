package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * The voice call screen's line to the companion overlay service: running says whether the service's
 * proactive chatter is running (the service keeps it), and actions are sent as service intents
 * ("com.lorlenix.pelsaren.overlay.*"). A call ending asks the overlay to refresh its panel; the
 * call's mic toggle toggles the overlay's microphone.
 */
public final class ChatterOverlay {
    public static volatile boolean running;

    private ChatterOverlay() {
    }

    /** Sends the action to the overlay service; nothing before the app context is set. */
    public static void sendAction(String action) {
        Context context = OverlayController.appContext;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CompanionOverlayService.class);
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // A background start the system refuses leaves the overlay as it is.
            android.util.Log.w("ChatterOverlay", "overlay action refused: " + action, e);
        }
    }

    public static void notifyCallEnded() {
        sendAction("com.lorlenix.pelsaren.overlay.REFRESH_PANEL");
    }

    public static void notifyToggleChanged() {
        sendAction("com.lorlenix.pelsaren.overlay.TOGGLE_MICROPHONE");
    }
}
