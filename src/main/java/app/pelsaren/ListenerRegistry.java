package app.pelsaren;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Copy-on-write lets listeners be iterated while others are added or removed. The volatile context
 * makes its publication visible across threads.
 */
public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile Context appContext = null;
    public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    /** Key of the holder currently registered (a mini game's registryKey, a call session), or null. */
    public static volatile Object current;

    /** Drops the current holder when it is the one named by key. */
    public static synchronized void release(String key) {
        if (key != null && key.equals(current)) {
            current = null;
        }
    }
}
