/*
 * Packs one of several deferred UI actions into a no-argument function: kind picks the action, and
 * target plus three arguments supply its objects, cast to the types that action needs. invoke
 * sends kinds 0 and 1 to runFragmentAction, 2 and 3 to runActivityAction, and any other kind to
 * runLockedCheck, and each of these switches on kind again. A stored object of the wrong type for
 * its kind fails the cast with ClassCastException.
 */
package app.pelsaren;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

import kotlin.Unit;

public final class DeferredAction4 extends Lambda implements ButtonClickHandler {

    /**
     * Chooses both the route in invoke and the branch inside the method it routes to.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DeferredAction4(Object target, Object arg1, Object arg2, Object arg3, int kind) {
        // Arity 0 for the Lambda base, matching invoke, which takes no arguments.
        super(0);
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /** Runs the action now (the capture session is already live, so no prompt is needed). */
    public final void proceed() {
        invoke();
    }

    public final void runActivityAction() {
        int i = kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        // Kind 2 logs a "close" expiry event for the try-on; every other kind (3 through invoke)
        // releases the audio player and resets the preview's sound button.
        switch (i) {
            case 2:
                WardrobePromoManager.logExpiryEvent(
                        ((WardrobePromoManager) target),
                        ((Context) arg1),
                        ((String) arg2),
                        ((ExpiredTryon) arg3),
                        "close");
                return;
            default:
                ((AudioFocusPlayer) target).release();
                OutfitTryonPreviewActivity activity = (OutfitTryonPreviewActivity) arg1;
                activity.audioRequested = false;
                OutfitTryonPreviewActivity.resetSoundButton(activity, (ImageView) arg2, (FrameLayout) arg3, false, "再次试听");
        }
    }

    @Override
    public final Object invoke() {
        // Kinds 2 and 3 return Unit; the others return what their method returns, which is null or
        // Unit for fragment actions and a Boolean for the locked check.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                return runFragmentAction();
            case 1:
                return runFragmentAction();
            case 2:
                runActivityAction();
                return unit;
            case 3:
                runActivityAction();
                return unit;
            case 4:
                return runLockedCheck();
            default:
                return runLockedCheck();
        }
    }

    public final Boolean runLockedCheck() {
        boolean matched;
        // Both branches run their two checks while holding the repository's lock; kind 4 tests an
        // ActivationState, any other kind a request's lookupKey.
        switch (kind) {
            case 4 : {
                LookupRepository repository = (LookupRepository) target;
                WardrobeSession credential = (WardrobeSession) arg1;
                RequestEpoch epoch = (RequestEpoch) arg2;
                ActivationState state = (ActivationState) arg3;
                synchronized(repository) {
                    // True only when the session matches the epoch and the activation check
                    // passes; && skips the second check when the first fails.
                    if (repository.matchesEpoch(credential, epoch) && repository.isActivated(state)) {
                        matched = true;
                    } else {
                        matched = false;
                    }
                }
                return matched;
            }
            default: {
                LookupRepository repository = (LookupRepository) target;
                WardrobeSession credential = (WardrobeSession) arg1;
                RequestEpoch epoch = (RequestEpoch) arg2;
                LookupRequest request = (LookupRequest) arg3;
                synchronized(repository) {
                    if (repository.matchesEpoch(credential, epoch) && repository.isActivated(request.lookupKey)) {
                        matched = true;
                    } else {
                        matched = false;
                    }
                }
                return matched;
            }
        }
    }

    public final Unit runFragmentAction() {
        Unit unit = Unit.INSTANCE;
        int i = kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        // Kind 0 starts the games fragment's controller and any other kind the home fragment's;
        // the UiCallback gets kind 1 or 2 to tell them apart.
        switch (i) {
            case 0:
                CompanionCallController gamesController;
                HotMobileGamesFragment gamesFragment = ((HotMobileGamesFragment) target);
                if ((gamesController = gamesFragment.searchHelper) != null) {
                    gamesController.requestStart(true, true, new UiCallback(gamesFragment, (MainActivity) arg1, (String) arg2, (String) arg3, 1));
                    return unit;
                }
                // A fragment without a controller gives null rather than Unit.
                unit = null;
                return unit;
            default:
                CompanionCallController homeController;
                HomeFragment homeFragment = (HomeFragment) target;
                if ((homeController = homeFragment.companionController) != null) {
                    homeController.requestStart(true, true, new UiCallback(homeFragment, (MainActivity) arg1, (String) arg2, (String) arg3, 2));
                    return unit;
                }
                unit = null;
        }
        return unit;
    }
}
