package app.pelsaren;

import android.content.Context;

/**
 * Voice tuning: the contexts of the stored ASR and listen tuning, and the listen endpoint timing
 * (silence before a turn ends, window in which speech continues the turn), in milliseconds.
 */
public abstract class VoiceTuning {
    public static volatile Context asrContext;
    public static volatile Context listenContext;
    public static volatile long silenceMs = 300L;
    public static volatile long continuationMs = 350L;

    /**
     * Applies the timing when both values are positive, storing it in "voice_listen_tuning" when
     * persist is set; returns false and keeps the current timing otherwise.
     */
    public static synchronized boolean applyEndpointTiming(long silence, long continuation, boolean persist) {
        if (silence <= 0L || continuation <= 0L) {
            return false;
        }
        silenceMs = silence;
        continuationMs = continuation;
        Context context = listenContext;
        if (persist && context != null) {
            context.getSharedPreferences("voice_listen_tuning", 0).edit()
                    .putLong("endpoint_silence_ms", silence)
                    .putLong("continuation_window_ms", continuation)
                    .apply();
        }
        return true;
    }
}
