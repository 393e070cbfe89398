package app.pelsaren;

import android.util.Log;

/**
 * Timing arithmetic of the PCM speech player (16-bit mono) and its diagnostic log.
 */
public final class SpeechTiming {
    /** Builds the visual of a speech for the given owner, or null when no renderer offers one. */
    public interface VisualSessionFactory {
        VisualSession create(Object owner);
    }

    /** How long playback waits for a primed visual before it starts without it. */
    public static final long VISUAL_READY_TIMEOUT_MS = 800L;
    private static final long VISUAL_POLL_MS = 8L;

    /** The factory the player uses when it has no provider; a renderer installs its own. */
    public static volatile VisualSessionFactory visualSessionFactory = owner -> null;

    private SpeechTiming() {
    }

    /**
     * Waits until the visual is ready (READY), keepWaiting turns false (CANCELLED) or
     * VISUAL_READY_TIMEOUT_MS has passed (TIMEOUT).
     */
    public static WaitOutcome awaitVisualReady(VisualSession session, kotlin.jvm.functions.Function0<Boolean> keepWaiting) throws InterruptedException {
        long deadline = android.os.SystemClock.elapsedRealtime() + VISUAL_READY_TIMEOUT_MS;
        while (true) {
            if (!keepWaiting.invoke()) {
                return WaitOutcome.CANCELLED;
            }
            if (session.isReady()) {
                return WaitOutcome.READY;
            }
            if (android.os.SystemClock.elapsedRealtime() >= deadline) {
                return WaitOutcome.TIMEOUT;
            }
            Thread.sleep(VISUAL_POLL_MS);
        }
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }

    /** Bytes of 16-bit mono PCM that play for ms milliseconds at the rate; 1 s at 16000 Hz is 32000. */
    public static int millisToBytes(int sampleRate, int ms) {
        return (int) ((long) sampleRate * ms / 1000L) * 2;
    }

    /** Frames that play for ms milliseconds at the rate (the unit AudioTrack sizes take). */
    public static int computeSpeechWindowMs(int sampleRate, int ms) {
        return (int) ((long) sampleRate * ms / 1000L);
    }

    /**
     * Milliseconds still to play: frames written and queued minus the playback head position, at
     * the rate; never negative.
     */
    public static long estimateRemainingMs(int sampleRate, long writtenBytes, long queuedBytes, long playbackHeadFrames) {
        if (sampleRate <= 0) {
            return 0L;
        }
        long remainingFrames = (writtenBytes + queuedBytes) / 2L - playbackHeadFrames;
        return Math.max(0L, remainingFrames * 1000L / sampleRate);
    }
}
