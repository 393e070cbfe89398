package app.pelsaren;

import java.util.concurrent.TimeUnit;

/**
 * okhttp's timeout argument check (okhttp3.internal.Util.checkDuration): the duration in
 * milliseconds, refusing negative or too large values.
 */
public final class TimeoutChecks {
    private TimeoutChecks() {
    }

    public static int checkDuration(String name, long duration, TimeUnit unit) {
        return okhttp3.internal.Util.checkDuration(name, duration, unit);
    }
}
