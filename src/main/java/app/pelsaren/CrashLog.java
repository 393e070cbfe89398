/*
 * Keeps a rolling in-memory log of the newest lines and rewrites them to a file after each append.
 * Callers go through note, which scrubs the text first, and append adds a timestamp and a short
 * tag. Nothing is recorded until enabled is set, and nothing is written to disk until logDir is
 * set. All buffer and formatter access runs under one lock.
 */
package app.pelsaren;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.ArrayDeque;
import kotlin.text.RegexOption;

/**
 * Lightweight in-app log buffer for crash diagnostics.
 *
 * Keeps the most recent lines in memory and persists them to a tail file.
 */
public abstract class CrashLog {

    /**
     * The buffer never holds more than this many lines, so the oldest are dropped first.
     */
    private static final int MAX_LINES = 80;
    private static final int MAX_LINE_LENGTH = 160;
    private static final int MAX_TAG_LENGTH = 5;

    /**
     * Guards recentLines and the shared SimpleDateFormat, which is not thread-safe.
     */
    public static final Object lock = new Object();
    public static final ArrayDeque recentLines = new ArrayDeque();
    /**
     * Starts false, so append drops every message until it is switched on.
     */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private static final String TAG = "CrashLogTail";
    private static final String PERSIST_TMP_FILE_NAME = "crash_log_tail.current";
    /**
     * While this is null, persistTail returns at once and lines stay in memory only.
     */
    public static volatile File logDir = null;

    public static final SimpleDateFormat timestampFormat =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    public static final RegexPattern urlPattern =
            new RegexPattern("https?://\\S+", RegexOption.IGNORE_CASE);

    public static final RegexPattern jwtPattern =
            new RegexPattern("\\beyJ[A-Za-z0-9_-]{10,}\\.[A-Za-z0-9._-]+\\.[A-Za-z0-9._-]+\\b");

    public static final RegexPattern phonePattern =
            new RegexPattern("(?<!\\d)(?:\\+?86)?1[3-9]\\d{9}(?!\\d)");

    public static final RegexPattern emailPattern =
            new RegexPattern("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    public static final RegexPattern blobPattern =
            new RegexPattern("\\b[A-Za-z0-9+/_-]{80,}={0,2}\\b");

    public static void append(String shortTag, String message) {
        if (!enabled.get()) return;
        synchronized (lock) {
            String stamp = timestampFormat.format(new Date());
            // The final line is "HH:mm:ss.SSS TAG message", with the tag cut to 5 characters and
            // the whole line cut to 160.
            String line = StringHelper.truncate(MAX_LINE_LENGTH,
                    stamp + " " + StringHelper.truncate(MAX_TAG_LENGTH, shortTag) + " " + message);
            // Trims the buffer to 79 lines before the add, so it holds at most 80 afterward.
            while (recentLines.size() >= MAX_LINES) {
                recentLines.removeFirst();
            }
            recentLines.addLast(line);
            // Called under the lock, so each append rewrites the whole file with the current
            // buffer.
            persistTail();
        }
    }

    public static File resolveLogFile(File dir, String buildName) {
        // With the tail-file name this yields "crash_log_tail.current_production" inside dir.
        return new File(dir, buildName.concat("_production"));
    }

    public static void persistTail() {
        File dir = logDir;
        if (dir == null) return;
        File file = resolveLogFile(dir, PERSIST_TMP_FILE_NAME);
        Object result;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            ResultKt.writeText(file, CollectionsKt.joinToString(recentLines, "\n", null, null, null, 62));
            result = Unit.INSTANCE;
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        Throwable error = ResultValue.exceptionOrNull(result);
        if (error != null) {
            Log.w(TAG, "persist tail failed", error);
        }
    }

    public static void note(String message) {
        Intrinsics.checkNotNullParameter(message, "code");
        append("NOTE", sanitize(message));
    }

    public static String sanitize(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        // Turns CR and LF into spaces so one message always takes one stored line.
        String text = StringUtils.replace(raw, '\r', ' ');
        text = StringUtils.replace(text, '\n', ' ');
        text = StringUtils.trim(text).toString();
        // Blank input returns "" before any pattern runs.
        if (text.length() == 0) return "";
        text = urlPattern.replace(text, "<url>");
        text = jwtPattern.replace(text, "<token>");
        text = phonePattern.replace(text, "<phone>");
        text = blobPattern.replace(text, "<blob>");
        text = emailPattern.replace(text, "<email>");
        // The message is capped at 160 here, and append caps it again after the prefix is added.
        return StringHelper.truncate(MAX_LINE_LENGTH, text);
    }
}
