package app.pelsaren;

import android.content.Intent;
import android.media.session.MediaSession;

import com.lorlenix.pelsaren.radio.RadioPlaybackService;

/**
 * Media-session buttons (headset, lock screen) take the same path as the notification buttons:
 * play/pause toggles, next skips, stop closes the radio.
 */
public final class RadioSessionCallback extends MediaSession.Callback {
    public final RadioPlaybackService service;

    public RadioSessionCallback(RadioPlaybackService service) {
        this.service = service;
    }

    private void send(String action) {
        service.onStartCommand(new Intent(service, RadioPlaybackService.class).setAction(action), 0, 0);
    }

    @Override
    public void onPlay() {
        send("com.lorlenix.pelsaren.radio.TOGGLE");
    }

    @Override
    public void onPause() {
        send("com.lorlenix.pelsaren.radio.TOGGLE");
    }

    @Override
    public void onSkipToNext() {
        send("com.lorlenix.pelsaren.radio.SKIP");
    }

    @Override
    public void onStop() {
        send("com.lorlenix.pelsaren.radio.CLOSE");
    }
}
