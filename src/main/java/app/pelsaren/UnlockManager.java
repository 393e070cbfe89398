/*
 * Compares the stored affection score with every configured behaviour and records each reached one
 * in the store's "unlocked_ids" set. Behaviours with assets are then handed to BehaviorVideoCache
 * for prefetching. Those without assets show the unlock overlay, and only when they were newly
 * unlocked. showUnlockOverlay returns quietly unless the behaviour exists, has a non-blank hint,
 * is not yet in "unlock_shown_ids", resolves at least one source, and overlayController is set.
 * refresh only delegates to checkUnlocks.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Records behaviors unlocked by the current score and shows the unlock overlay for them.
 */
public final class UnlockManager {

  /**
   * Volatile, so a value written on one thread is seen by reads on others.
   */
  public static volatile UnlockManager instance;

  public static final ConfigType SUPPORTED_VERSION = new ConfigType(11, 0);

  public final Context appContext;
  public final AffectionStore store;
  public final BehaviorSourceResolver notifier;
  /**
   * While this is null, showUnlockOverlay completes all its checks but shows nothing.
   */
  public AudioFocusController2 overlayController;

  public UnlockManager(Context context) {
    // The application context is kept, so the store and resolver do not hold on to a shorter-lived
    // context.
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
    store = new AffectionStore(appContext);
    notifier = new BehaviorSourceResolver(appContext, store);
  }

  public final void showUnlockOverlay(String behaviorId) {
    UnlockBehavior unlockBehavior = AffectionConfig2.findBehavior(behaviorId);
    if (unlockBehavior == null) {
      return;
    }
    String hint = unlockBehavior.hint;

    boolean hasHint = false;
    if (hint != null) {
      hasHint = !StringUtils.isBlank(hint);
    }

    if (!hasHint) {
      return;
    }

    if (store.readStringSet("unlock_shown_ids").contains(behaviorId)) {
      return;
    }

    if (notifier.resolveSources(unlockBehavior).isEmpty()) {
      return;
    }

    AudioFocusController2 controller = overlayController;
    if (controller != null) {
      CompanionOverlayService service = controller.service;
      // The overlay is posted to the service's handler rather than built on the calling thread.
      service.handler.post(new OverlayRunnable(service, 2, unlockBehavior));
    }
  }

  public final void checkUnlocks() {
    int score = store.getScore();
    for (UnlockBehavior behavior : (List<UnlockBehavior>) AffectionConfig2.behaviors) {
      // Every behaviour whose threshold is at or below the score is handled on each call. For
      // example, a score of 50 with thresholds 10, 40 and 60 handles the first two.
      if (score >= behavior.threshold) {
        String behaviorId = behavior.id;
        Intrinsics.checkNotNullParameter(behaviorId, "behaviorId");
        // Read before the write below, so the flag reflects the state before this call.
        boolean wasNewlyUnlocked = !store.readStringSet("unlocked_ids").contains(behaviorId);
        if (wasNewlyUnlocked) {
          Set unlockedIds = CollectionUtils3.toMutableSet(store.readStringSet("unlocked_ids"));
          if (unlockedIds.add(behaviorId)) {
            store.writeStringSet("unlocked_ids", unlockedIds);
          }
        }

        // Behaviours with assets are prefetched on every call, even when already unlocked, and
        // never reach the overlay call below.
        if (!((Collection) behavior.assets).isEmpty()) {
          Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
          BehaviorVideoCache.prefetchBehaviors(
              appContext,
              behavior,
              store,
              new PrefetchCallback(this, 0));
          continue;
        }
        // Without assets, the overlay is attempted only on the call that first records the unlock.
        if (wasNewlyUnlocked) {
          showUnlockOverlay(behaviorId);
        }
      }
    }
  }

  /** The affection state changed: behaviours it now unlocks are offered (checkUnlocks). */
  public final void refresh() {
    checkUnlocks();
  }
}
