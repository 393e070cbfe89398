/*
 * One callback class whose kind selects among four behaviors on a MiniGameFragment. Kinds 0 and 1
 * take a Boolean call result, kind 2 applies a WardrobeVisuals result to the companion bar and the
 * game web view, and other kinds post a float to the UI thread. Kind 2 reads and writes the
 * fragment's activeSessionKey, pendingStateJson and running job l0, so a later result can cancel
 * work started by an earlier one.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.webkit.WebView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

import java.util.List;

public final class MiniGameLambda extends LambdaBase implements SingleArgCallback, CallbackInterface {
    /**
     * Fixed at construction; picks the branch in both invoke and handleResult.
     */
    public final int kind;
    public final MiniGameFragment fragment;

    public MiniGameLambda(MiniGameFragment fragment, int tag) {
        super(1);
        this.kind = tag;
        this.fragment = fragment;
    }

    /**
     * Kind 0 clears F0 and every other kind clears callStarting; the rest is identical. While the
     * fragment is not exiting and x() is true: a failure clears the call request, a success
     * toggles the microphone only when OverlayController.stateChanging is set, and k0 then r0
     * always run. Otherwise the request is cleared whatever the outcome, and a success stops the
     * overlay.
     */
    public final void handleResult(boolean success) {
        switch (this.kind) {
            case 0:
                this.fragment.F0 = false;
                if (!this.fragment.isExiting && this.fragment.x()) {
                    if (!success) {
                        this.fragment.callState.requested = false;
                    }
                    if (success) {
                        Context appContext = OverlayController.appContext;
                        if (OverlayController.stateChanging) {
                            OverlayController.toggleMicrophone();
                        }
                    }
                    this.fragment.k0();
                    this.fragment.r0();
                } else {
                    // The fragment is exiting or x() is false, so no refresh runs; only the
                    // request flag and overlay are handled.
                    this.fragment.callState.requested = false;
                    if (success) {
                        OverlayController.stopOverlay();
                    }
                }
                break;
            default:
                this.fragment.callStarting = false;
                if (!this.fragment.isExiting && this.fragment.x()) {
                    if (!success) {
                        this.fragment.callState.requested = false;
                    }
                    if (success) {
                        Context appContext = OverlayController.appContext;
                        if (OverlayController.stateChanging) {
                            OverlayController.toggleMicrophone();
                        }
                    }
                    this.fragment.k0();
                    this.fragment.r0();
                } else {
                    this.fragment.callState.requested = false;
                    if (success) {
                        OverlayController.stopOverlay();
                    }
                }
                break;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                // The argument must be a Boolean; unboxing a null throws a NullPointerException.
                handleResult(((Boolean)obj).booleanValue());
                return unit;
            case 1:
                handleResult(((Boolean)obj).booleanValue());
                return unit;
            case 2:
                WardrobeVisuals result = (WardrobeVisuals) obj;
                Integer avatarRes = null;
                // A null result clears the stored avatar.
                this.fragment.j0 = result != null ? result.avatar : null;
                String charId = this.fragment.b0();
                // Any character except xiaonuan takes this branch: the bar shows a name and a
                // portrait, and no web view job is started.
                if (!KotlinHelpers.areEqual(charId, "xiaonuan")) {
                    CompanionCallBar bar = this.fragment.w0;
                    if (bar != null) {
                        List<CharacterProfile> characters = CharacterRegistry.characters;
                        CharacterProfile profile = CharacterRegistry.getCharacter(this.fragment.b0());
                        String charName;
                        if (profile == null || (charName = profile.name) == null) {
                            // Fallback name used when no profile is registered for the id or the
                            // profile has no name.
                            charName = "小暖";
                        }
                        String id = this.fragment.b0();
                        // Only male_01 and female_01 map to portrait drawables; every other id
                        // passes a null avatar to the bar.
                        if (KotlinHelpers.areEqual(id, "male_01")) {
                            avatarRes = R.drawable.character_portrait_guchuan;
                        } else if (KotlinHelpers.areEqual(id, "female_01")) {
                            avatarRes = R.drawable.character_portrait_manman;
                        }
                        bar.showCompanion(charName, avatarRes);
                    }
                    // Runs even when the bar is null.
                    this.fragment.d0();
                    this.fragment.r0();
                } else {
                    CompanionCallBar bar = this.fragment.w0;
                    if (bar != null) {
                        // The xiaonuan path always refreshes the bar's avatar, whether or not the
                        // key changed.
                        bar.setCompanionAvatar(this.fragment.j0);
                    }
                    String resultKey = result != null ? result.key : null;
                    // Only a changed key cancels the running job and clears pendingStateJson. If the key is
                    // unchanged, only the avatar is refreshed. A null result with a non-null old
                    // key cancels and clears but launches nothing.
                    if (!KotlinHelpers.areEqual(this.fragment.activeSessionKey, resultKey)) {
                        kotlinx.coroutines.Job job = this.fragment.l0;
                        if (job != null) {
                            job.cancel(null);
                        }
                        this.fragment.activeSessionKey = result != null ? result.key : null;
                        this.fragment.pendingStateJson = null;
                        this.fragment.d0();
                        if (result != null) {
                            // Game id, web view and resources are read now, so the launched job
                            // works with the values current at this moment.
                            String charId2 = this.fragment.currentGameId;
                            WebView webView = this.fragment.gameWebView;
                            Resources resources = this.fragment.p();
                            // 64 dp converted to pixels, then clamped to 160..512. Density 2.0
                            // gives 128, raised to 160; density 3.0 gives 192, kept; density 10.0
                            // gives 640, cut to 512.
                            int size = (int)(64.0F * resources.getDisplayMetrics().density);
                            if (size < 160) {
                                size = 160;
                            }
                            if (size > 512) {
                                size = 512;
                            }
                            int iconSize = size;
                            // Launched in the lifecycle scope of s() and stored in l0, so the next
                            // change of key can cancel it.
                            this.fragment.l0 = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.fragment.s()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new MiniGameWebViewUpdate(charId2, this.fragment, webView, result, iconSize).execute(cont));
                        }
                    }
                }
                return unit;
            default:
                // The value must be a Number; it is posted to the UI thread via CallbackRunnable2,
                // and dropped when j() returns null.
                float value = ((Number)obj).floatValue();
                Activity activity = this.fragment.j();
                if (activity != null) {
                    activity.runOnUiThread(new CallbackRunnable2(value, this.fragment));
                    return unit;
                }
                return unit;
        }
    }
}
