package app.pelsaren;

import okhttp3.internal.platform.Platform;

/** Hands on to okhttp's Platform logger. */
public final class PlatformLog {
    private PlatformLog() {
    }

    /** Platform.get().log(message, level, t); level 4 is INFO, 5 WARN. */
    public static void log(int level, String message, Throwable t) {
        Platform.Companion.get().log(message, level, t);
    }
}
