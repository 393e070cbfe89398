package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.ArrayList;

/** Runs the actions the overlay queued while it could not act (service.pendingActions), oldest first. */
public final class OverlayTasks {
    private OverlayTasks() {
    }

    public static void run(CompanionOverlayService service) {
        if (service.destroyed) return;
        ArrayList queued = new ArrayList(service.pendingActions);
        service.pendingActions.clear();
        for (Object action : queued) {
            if (action instanceof Runnable) {
                ((Runnable) action).run();
            } else if (action instanceof Finishable) {
                ((Finishable) action).invoke();
            }
        }
    }
}
