/*
 * Supplies, through b(), the saved text of the previous crash-log tail file under CrashLog.logDir,
 * or null when there is none; INSTANCE is a shared instance built with arity 0.
 */
package app.pelsaren;

import android.util.Log;

import java.io.File;

public final class CrashLogTailReader extends r41 implements xq0 {
    public static final CrashLogTailReader INSTANCE = new CrashLogTailReader(0);

    // Reads and deletes the tail of the previous crash log, keeping at most its last 24000 characters.
    @Override
    public final Object b() {
        File dir = CrashLog.logDir;
        if (dir == null) {
            return null;
        }
        // Holding CrashLog.lock makes the check, read and delete one step against other code that
        // locks the same object.
        synchronized (CrashLog.lock) {
            File previous = CrashLog.resolveLogFile(dir, "crash_log_tail.previous");
            if (!previous.isFile() || previous.length() == 0) {
                return null;
            }
            Object content;
            try {
                content = s21.O0(previous);
            } catch (Throwable error) {
                content = s21.B(error);
            }
            Throwable failure = t62.a(content);
            // A read failure is logged and replaced by empty text, so the file is still deleted
            // below.
            if (failure != null) {
                Log.w("CrashLogTail", "read previous tail failed", failure);
                content = "";
            }
            String tail = yi2.o1((String) content).toString();
            // The file is deleted before the empty check, so a file whose text ends up empty is
            // removed as well.
            previous.delete();
            if (tail.length() == 0) {
                return null;
            }
            return zi2.r1(24000, tail);
        }
    }

    public CrashLogTailReader(int arity) {
        super(arity);
    }
}
