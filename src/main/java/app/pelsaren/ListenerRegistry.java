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
}
