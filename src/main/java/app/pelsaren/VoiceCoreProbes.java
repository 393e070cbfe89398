package app.pelsaren;

import android.util.Log;
import kotlin.jvm.functions.Function0;

/**
 * Availability probes of the voice core natives (NativeVoiceListenSession,
 * NativePlaybackBufferPolicy, NativeChatterController): each loads the voice core library and
 * answers whether it could; callers keep the answer for the process and use their Kotlin/Java paths
 * when it is false.
 */
public final class VoiceCoreProbes {
    public static final String LIBRARY = "voicecore";

    public static final Function0<Boolean> listenSession = () -> load("listen-session");
    public static final Function0<Boolean> bufferPolicy = () -> load("buffer-policy");
    public static final Function0<Boolean> chatter = () -> load("chatter");

    private VoiceCoreProbes() {
    }

    /** Loads the library (repeat loads are no-ops); false when it is missing or fails to link. */
    public static boolean load(String component) {
        try {
            System.loadLibrary(LIBRARY);
            return true;
        } catch (Throwable e) {
            Log.w("VoiceCoreProbes", "voice core unavailable for " + component + ": " + e);
            return false;
        }
    }
}
