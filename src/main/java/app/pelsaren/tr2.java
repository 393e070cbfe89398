package app.pelsaren;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Shared HTTP helpers: a is the empty byte array, f finds a delimiter, i discards what is left of
 * a source, r tells whether a header's value must not be logged.
 */
public final class tr2 {
    public static final byte[] a = new byte[0];

    private tr2() {
    }

    /** Index of the first character of input[start, end) that is one of delimiters, else end. */
    public static int f(int start, int end, String input, String delimiters) {
        for (int i = start; i < end; i++) {
            if (delimiters.indexOf(input.charAt(i)) != -1) {
                return i;
            }
        }
        return end;
    }

    /** Reads the source to its end within 100 units of time; false when that does not finish in time. */
    public static boolean i(hd2 source, TimeUnit unit) {
        try {
            return discard(source, 100, unit);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean discard(hd2 source, int duration, TimeUnit unit) throws IOException {
        long now = System.nanoTime();
        en2 timeout = source.d();
        long originalDuration = timeout.hasDeadline ? timeout.deadlineNanoTime - now : Long.MAX_VALUE;
        timeout.d(now + Math.min(originalDuration, unit.toNanos(duration)));
        try {
            kk skipBuffer = new kk();
            while (source.w(skipBuffer, 8192L) != -1L) {
                skipBuffer.a();
            }
            return true;
        } catch (Exception e) {
            // The timeout surfaces as an InterruptedIOException thrown without being declared.
            if (e instanceof InterruptedIOException) {
                return false;
            }
            throw e;
        } finally {
            if (originalDuration == Long.MAX_VALUE) {
                timeout.hasDeadline = false;
            } else {
                timeout.d(now + originalDuration);
            }
        }
    }

    /** Authorization, Cookie, Proxy-Authorization and Set-Cookie values are hidden in logs. */
    public static boolean r(String name) {
        return name.equalsIgnoreCase("Authorization") || name.equalsIgnoreCase("Cookie")
                || name.equalsIgnoreCase("Proxy-Authorization") || name.equalsIgnoreCase("Set-Cookie");
    }
}
