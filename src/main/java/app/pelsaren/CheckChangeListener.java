/*
 * Routes checked-state changes from several unrelated chips and switches through one listener
 * class, picking the behaviour by classId and casting target to the type that behaviour expects. A
 * chip event updates its group controller first and then reaches the chip's own listener. Login
 * clears messages. The youth-mode and speaker-enrollment cases compare the new switch state with
 * stored state, and any other id forwards the boolean to a callback. Both activity cases skip all
 * work while the activity's updatingSwitch flag is set, so programmatic setChecked calls do not
 * loop back into this logic.
 */
package app.pelsaren;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.lorlenix.pelsaren.databinding.ActivitySpeakerEnrollmentBinding;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.settings.YouthModeActivity;
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the shared listener behaviours runs for the captured target.
    public final int classId;
    /**
     * Must match classId: GroupedChip for 0, LoginActivity for 1, YouthModeActivity for 2,
     * SpeakerEnrollmentActivity for 3, and CallbackInterface for anything else. A mismatch fails
     * with a ClassCastException on the first event.
     */
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        boolean z2 = false;
        YouthPinMode youthModeState = null;
        switch (this.classId) {
            case 0:
                GroupedChip chip = (GroupedChip) this.target;
                ChipTagRef tagRef = chip.j;
                if (tagRef != null) {
                    ValueWrapper valueWrapper = (ValueWrapper) tagRef;
                    // Checking calls check, and unchecking calls uncheck with the group's
                    // selectionRequired; the controller is notified only when that call returns
                    // true.
                    if (z ? ((ChipGroupController) valueWrapper.target).check(chip) : ((ChipGroupController) valueWrapper.target).uncheck(chip, ((ChipGroupController) valueWrapper.target).selectionRequired)) {
                        ((ChipGroupController) valueWrapper.target).notifyCheckedStateChanged();
                    }
                }
                // The chip's own listener is called only after the group controller has been
                // updated, and is skipped when it is null.
                CompoundButton.OnCheckedChangeListener listener = chip.i;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
            case 1:
                LoginActivity loginActivity = (LoginActivity) this.target;
                ActivityNavigator navigator = LoginActivity.EMPTY_INT_RANGE;
                d10.o(loginActivity, "this$0");
                loginActivity.clearMessages();
                return;
            case 2:
                YouthModeActivity youthModeActivity = (YouthModeActivity) this.target;
                int i = YouthModeActivity.DEFAULT_FLAG;
                d10.o(youthModeActivity, "this$0");
                if (!youthModeActivity.updatingSwitch) {
                    boolean enabled = AnalyticsTracker.isYouthModeEnabled(youthModeActivity);
                    // The pin step compares the switch with the stored setting. On while disabled
                    // gives ENABLE, and off while enabled gives DISABLE. A switch that already
                    // matches storage gives NONE, which clears the PIN fields and refreshes with
                    // false.
                    if (z && !enabled) {
                        youthModeState = YouthPinMode.ENABLE;
                    } else if (!z && enabled) {
                        youthModeState = YouthPinMode.DISABLE;
                    } else {
                        youthModeState = YouthPinMode.NONE;
                    }
                    youthModeActivity.pinStep = youthModeState;
                    if (youthModeState == YouthPinMode.NONE) {
                        youthModeActivity.clearPinInputs();
                    }
                    if (youthModeActivity.pinStep != YouthPinMode.NONE) {
                        z2 = true;
                    }
                    youthModeActivity.refreshUi(z2);
                    return;
                }
                return;
            case 3:
                SpeakerEnrollmentActivity speakerActivity = (SpeakerEnrollmentActivity) this.target;
                int i2 = SpeakerEnrollmentActivity.INITIAL_PHASE;
                d10.o(speakerActivity, "this$0");
                if (!speakerActivity.updatingSwitch) {
                    if (!z) {
                        // Turning the switch off writes speaker_gate_enabled as false straight
                        // away, with no gate check.
                        speakerActivity.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0).edit().putBoolean("speaker_gate_enabled", false).apply();
                        return;
                    }
                    SpeakerGate speakerGate = speakerActivity.speakerGate;
                    if (speakerGate == null) {
                        d10.v0("speakerGate");
                        throw null;
                    } else if (!speakerGate.isAvailable()) {
                        speakerActivity.updatingSwitch = true;
                        ActivitySpeakerEnrollmentBinding activitySpeakerEnrollmentBinding = speakerActivity.binding;
                        if (activitySpeakerEnrollmentBinding != null) {
                            activitySpeakerEnrollmentBinding.switchOnlyMyVoice.setChecked(false);
                            speakerActivity.updatingSwitch = false;
                            return;
                        }
                        d10.v0("binding");
                        throw null;
                    } else {
                        speakerActivity.ensureModelReady(new EnrollmentTask(speakerActivity, 0));
                        return;
                    }
                }
                return;
            default:
                CallbackInterface changed = (CallbackInterface) this.target;
                d10.o(changed, "$changed");
                changed.invoke(z);
                return;
        }
    }

    public CheckChangeListener(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }
}
