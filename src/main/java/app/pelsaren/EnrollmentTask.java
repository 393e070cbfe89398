package app.pelsaren;

import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;

/**
 * Runs on the enrollment screen once the speaker model is ready. Kind 0: the "only my voice"
 * switch was turned on, so the gate preference is stored as on and the screen refreshed.
 */
public final class EnrollmentTask implements ModelReadyCallback {
    public final SpeakerEnrollmentActivity activity;
    public final int kind;

    public EnrollmentTask(SpeakerEnrollmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        activity.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0).edit().putBoolean("speaker_gate_enabled", true).apply();
        activity.refreshUi();
        return Unit.INSTANCE;
    }
}
