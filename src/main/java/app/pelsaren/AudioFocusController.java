package app.pelsaren;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * Holds audio-focus state for the overlay service. focusRequest starts as null and
 * focusRequestedAt as zero.
 */
public final class AudioFocusController {
    public final AudioManager audioManager;
    public final NoArgCallback focusCallback;
    public final Handler handler;
    public AudioFocusRequest focusRequest;
    public long focusRequestedAt;

    public AudioFocusController(CompanionOverlayService context, Handler handler, OverlayFocusCallback focusCallback) {
        CoreUtils.checkNotNullParameter(context, "context");
        CoreUtils.checkNotNullParameter(handler, "handler");
        this.handler = handler;
        this.focusCallback = focusCallback;
        // getSystemService can return null, so audioManager may be null.
        this.audioManager = context.getSystemService(AudioManager.class);
    }
}
