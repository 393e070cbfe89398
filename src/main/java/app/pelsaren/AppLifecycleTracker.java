/*
 * Counts started and resumed activities to tell when the app enters or leaves the foreground, and
 * drives the static state in OverlayController from those changes. The first resume, when
 * resumedCount goes from 0 to 1, initializes WardrobeHost, starts the controller and sets a
 * pending show. If the overlay is visible at that point, it also either acts on the bound overlay
 * service or sends the HIDE_OVERLAY action. Pauses and stops lower the counters, which never go
 * below zero. When both counters reach zero on a stop that is not a configuration change, the
 * overlay is shown or a refresh is scheduled. foregroundActivityRef weakly holds the latest
 * resumed activity and is cleared only when that same activity pauses or is destroyed.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Counts started and resumed activities and updates the overlay state when the app comes to or leaves the foreground.
 */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities between onStart and onStop; read with resumedCount in onActivityStopped to decide
     * whether the app has gone to the background.
     */
    public int startedCount = 0;
    public int resumedCount = 0;

    @Override
    public void onActivityCreated(android.app.Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(android.app.Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(android.app.Activity activity) {
        // Held weakly so the tracker does not keep a finished activity alive; pause and destroy
        // clear it only if it still points to the same activity.
        OverlayController.foregroundActivityRef = new WeakReference<>(activity);
        // Only the 0 → 1 change counts as entering the foreground; a second activity resuming
        // while another is still resumed skips the whole block.
        boolean first = resumedCount == 0;
        resumedCount++;
        if (first) {
            WardrobeHost store = WardrobeHost.INSTANCE;
            Context appContext = OverlayController.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            store.initHost(appContext);
            OverlayController.start();
            OverlayController.showPending = true;
            if (OverlayController.overlayVisible) {
                AudioFocusController2 holder = OverlayController.serviceHolder;
                if (holder != null) {
                    // On the main looper the service is called directly; from any other thread the
                    // work is posted to the service's main handler.
                    boolean isMain = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
                    CompanionOverlayService service = holder.service;
                    if (!isMain) {
                        service.mainHandler.post(new OverlayActionRunnable(service, 11));
                    } else {
                        int i = CompanionOverlayService.SESSION_FLAG;
                        service.stopVision();
                    }
                } else {
                    // With no bound service holder, the overlay is reached by sending an action
                    // string instead.
                    OverlayController.sendAction("com.lorlenix.pelsaren.overlay.HIDE_OVERLAY");
                }
            }
        }
        OverlayController.paused = false;
    }

    @Override
    public void onActivitySaveInstanceState(android.app.Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPaused(android.app.Activity activity) {
        Reference foregroundRef = OverlayController.foregroundActivityRef;
        android.app.Activity currentForeground = foregroundRef != null ? (Activity) foregroundRef.get() : null;
        if (currentForeground == activity) {
            OverlayController.foregroundActivityRef = null;
        }
        resumedCount--;
        // Clamped at zero so an unmatched pause cannot push the count negative, which would stop
        // the next resume from being seen as 0 → 1.
        if (resumedCount < 0) resumedCount = 0;
    }

    @Override
    public void onActivityStopped(android.app.Activity activity) {
        startedCount--;
        if (startedCount < 0) startedCount = 0;
        
        // Both counts at zero means no activity is visible; isChangingConfigurations excludes a
        // stop where the activity is about to be recreated, such as on rotation.
        if (startedCount == 0 && resumedCount == 0 && !activity.isChangingConfigurations()) {
            // While a delay is scheduled or active, only a refresh is scheduled; otherwise the
            // overlay is shown only when isSystemForeground reports false.
            if (OverlayController.delayScheduled || OverlayController.isDelayActive()) {
                OverlayController.scheduleRefresh();
            } else if (!OverlayController.isSystemForeground()) {
                OverlayController.showOverlay();
            }
        }
    }

    @Override
    public void onActivityDestroyed(android.app.Activity activity) {
        Reference foregroundRef = OverlayController.foregroundActivityRef;
        if ((foregroundRef != null ? (Activity) foregroundRef.get() : null) == activity) {
            OverlayController.foregroundActivityRef = null;
        }
    }
}
