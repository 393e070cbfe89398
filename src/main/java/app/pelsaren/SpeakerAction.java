package app.pelsaren;

import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;

/**
 * Enrollment-screen step run after the microphone permission was granted. Kind 1: start recording
 * the next sample (the record button's action).
 */
public final class SpeakerAction implements Runnable {
    public final SpeakerEnrollmentActivity activity;
    public final int kind;

    public SpeakerAction(SpeakerEnrollmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.startEnrollment(true);
    }
}
