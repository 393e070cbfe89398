/*
 * Tells the user that vitality is exhausted. It speaks the given string resource through the
 * overlay service. Then, if a dialog was requested and the overlay controller has a show pending,
 * it opens the vitality-exhausted bottom sheet on a suitable foreground activity. invoke returns
 * the unit placeholder whatever invokeSuspend returns.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet;

public final class VitalityExhaustedNotifier extends SuspendLambda implements TwoArgFunction {
    public final CompanionOverlayService service;
    public final int messageRes;
    public final boolean showDialog;

    public VitalityExhaustedNotifier(CompanionOverlayService companionOverlayService, int i, boolean z, Continuation continuation) {
        super(2, continuation);
        this.service = companionOverlayService;
        this.messageRes = i;
        this.showDialog = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VitalityExhaustedNotifier(this.service, this.messageRes, this.showDialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VitalityExhaustedNotifier vitalityExhaustedNotifier = (VitalityExhaustedNotifier) create((CoroutineScope) obj, (Continuation) obj2);
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        vitalityExhaustedNotifier.invokeSuspend(placeholder2);
        return placeholder2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FragmentActivity fragmentActivity;
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultSupport.throwOnFailure(obj);
        CompanionOverlayService companionOverlayService = this.service;
        // The resource is resolved with the service as context, and the text is passed to
        // dispatchPlayback with a null first argument.
        String string = companionOverlayService.getString(this.messageRes);
        KotlinSupport.requireValue(string, "getString(...)");
        companionOverlayService.dispatchPlayback(null, string);
        // Playback always happens first; the bottom sheet is considered only when showDialog is
        // set.
        if (this.showDialog) {
            Context context = OverlayController.appContext;
            // When no show is pending, nothing more happens.
            if (OverlayController.showPending) {
                FragmentActivity fragmentActivity2 = null;
                Activity activity = OverlayController.getForegroundActivity();
                if (activity instanceof FragmentActivity) {
                    fragmentActivity = (FragmentActivity) activity;
                } else {
                    fragmentActivity = null;
                }
                // The foreground activity must be a FragmentActivity and not the login screen. Its
                // fragment state must not be saved, since fragments may not be added after that.
                if (fragmentActivity != null && !(fragmentActivity instanceof LoginActivity) && !fragmentActivity.getSupportFragmentManager().isStateSaved()) {
                    fragmentActivity2 = fragmentActivity;
                }
                if (fragmentActivity2 != null) {
                    int i = this.messageRes;
                    int i2 = VitalityExhaustedBottomSheet.INITIAL_GUIDANCE;
                    androidx.fragment.app.FragmentManager supportFragmentManager = fragmentActivity2.getSupportFragmentManager();
                    KotlinSupport.requireValue(supportFragmentManager, "getSupportFragmentManager(...)");
                    // The sheet goes on the activity's support fragment manager and receives the
                    // same message resource that was spoken.
                    ActivityNavigator.showVitalityExhausted(supportFragmentManager, i);
                }
            }
        }
        return Placeholder2.INSTANCE;
    }
}
