package com.lorlenix.pelsaren.voice;

import android.content.Intent;
import android.os.Bundle;

import com.lorlenix.pelsaren.ui.AppFontActivity;
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;

/**
 * The voice package's entry to voiceprint enrolment (opened from the permissions page): it opens the
 * speaker enrolment screen, carrying over any extras, and closes itself without an animation.
 */
public final class VoiceEnrollActivity extends AppFontActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, SpeakerEnrollmentActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
