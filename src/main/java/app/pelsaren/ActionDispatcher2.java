/*
 * Two-argument callback whose behavior is chosen by the kind given at construction; target holds
 * the object each branch works on. Kind 0 logs a failed capture and finishes it. Kind 1 stores or
 * removes a long preference. Kind 2 swaps the empty session state for a new holder. Kinds 3 and 4
 * pass a model state to onVoiceStateChanged. Any other kind returns a copy of a wardrobe status
 * when its release id matches target. The branches that do not build a value return the unit value
 * tq2.a.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;

public final class ActionDispatcher2 extends r41 implements mr0 {
    public final int kind;
    public final Object target;

    public ActionDispatcher2(int kind, Object target) {
        super(2);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        tq2 unit = tq2.a;
        // Each branch casts obj, obj2 and target to the types its kind expects, so the caller must
        // pass matching types or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                Long captureId = (Long) obj;
                d10.o((Exception) obj2, "error");
                PelsaRenCore.logWarning("VoiceListener", "capture lifecycle failed: " + ((Exception) obj2).getMessage());
                // With a null capture id only the warning is logged. Otherwise the capture is
                // finished with the reason "capture-error:startup".
                if (captureId != null) {
                    AsrSessionRef.finishCapture((AsrSessionRef) this.target, captureId, "capture-error:startup");
                }
                return unit;
            case 1:
                String key = (String) obj;
                Long value = (Long) obj2;
                d10.o(key, "key");
                SharedPreferences.Editor editor = ((SharedPreferences) this.target).edit();
                // Null, zero and negative values remove the key instead of storing it. For
                // example, 0 removes the key, while 1500 is stored as 1500.
                if (value == null || value.longValue() <= 0) {
                    editor.remove(key);
                } else {
                    editor.putLong(key, value.longValue());
                }
                editor.apply();
                return unit;
            case 2:
                d10.o((String) obj, "<anonymous parameter 0>");
                d10.o((SessionState) obj2, "current");
                // The comparison is by identity, so only the SessionStateDefaults.EMPTY instance
                // is replaced by a holder over target. Any other state, even one equal to it, is
                // returned unchanged.
                if (((SessionState) obj2) == SessionStateDefaults.EMPTY) {
                    return new SessionStateHolder(this.target);
                }
                return (SessionState) obj2;
            case 3:
                ModelState modelState = (ModelState) obj;
                ((Number) obj2).intValue();
                onVoiceStateChanged(modelState);
                return unit;
            case 4:
                ModelState modelState2 = (ModelState) obj;
                ((Number) obj2).intValue();
                onVoiceStateChanged(modelState2);
                return unit;
            default:
                d10.o((String) obj, "<anonymous parameter 0>");
                WardrobeStatus wardrobeStatus = (WardrobeStatus) obj2;
                d10.o(wardrobeStatus, "v");
                // The copy is made only when the status's release id equals target under d10.e.
                // Every other status is returned unchanged.
                return d10.e(wardrobeStatus.release.releaseId, (String) this.target) ? WardrobeStatus.copy(wardrobeStatus, null, false, false, 0L, 0L, null, 0L, 0L, false, 2019) : wardrobeStatus;
        }
    }

    public final void onVoiceStateChanged(ModelState modelState) {
        // Kind 3 reloads the speaker extractor, but only once the state is READY. Any other kind
        // posts DeferredAction2 to the enrollment activity for every state it receives.
        switch (this.kind) {
            case 3:
                d10.o(modelState, "state");
                if (modelState == ModelState.READY) {
                    SpeakerGate.getInstance((MainActivity) this.target).reloadExtractor();
                }
                break;
            default:
                d10.o(modelState, "<anonymous parameter 0>");
                Activity activity = (SpeakerEnrollmentActivity) this.target;
                // The action is posted through runOnUiThread, so it runs on the activity's UI
                // thread whichever thread reported the state.
                activity.runOnUiThread(new DeferredAction2(28, activity));
                break;
        }
    }
}
