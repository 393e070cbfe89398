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
    /** Bumped on every request and release; a focus listener acts only while its value is current. */
    public long focusGeneration;
    /** The playback holding focus (null when none). */
    public Object owner;
    /** Capture started / stopped; read and written under this object's lock. */
    public boolean started;
    public boolean stopped;
    /** The capture state while a capture is running, else null; read under this object's lock. */
    public Object state;

    public AudioFocusController(CompanionOverlayService context, Handler handler, OverlayFocusCallback focusCallback) {
        CoreUtils.checkNotNullParameter(context, "context");
        CoreUtils.checkNotNullParameter(handler, "handler");
        this.handler = handler;
        this.focusCallback = focusCallback;
        // getSystemService can return null, so audioManager may be null.
        this.audioManager = context.getSystemService(AudioManager.class);
    }

    /** Abandons the held focus request (if any) and clears the owner. */
    public final void release() {
        this.focusGeneration += 1L;
        AudioFocusRequest request = this.focusRequest;
        this.focusRequest = null;
        this.owner = null;
        if (request != null && this.audioManager != null) {
            this.audioManager.abandonAudioFocusRequest(request);
        }
    }
}
