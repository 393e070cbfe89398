package app.pelsaren;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * A value kept in an EntryCache (the app's view-model store). When the cache is cleared the holder
 * is marked cleared, its tag values and closeables are closed, then onCleared runs.
 */
public abstract class ValueHolder2 {
    public final HashMap tags = new HashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();
    public volatile boolean cleared;

    public void onCleared() {
    }

    /** Closes value when it is Closeable; an IOException comes out as a RuntimeException. */
    public static void closeQuietly(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
