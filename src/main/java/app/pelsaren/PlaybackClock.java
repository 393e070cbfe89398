package app.pelsaren;

import android.os.SystemClock;

/**
 * A small state holder with a clock. As the character access cache (kind 1) it holds, under its
 * own lock, the owner key the grants were fetched for, the refresh time and the grants map. As a
 * playback clock it reads the time from its source and remembers whether playback is paused.
 */
public final class PlaybackClock {
    public final int kind;
    /** Cache: the owner key (user, account, base URL) the payload belongs to. */
    public Object owner;
    /** Cache: when the payload was stored, in wall-clock ms. */
    public long timestamp;
    /** Cache: the grants by character id. */
    public Object payload = EmptyMapHolder.INSTANCE;
    public TimeSource source = TimeSource.ELAPSED;
    public volatile boolean paused;

    public PlaybackClock(int kind) {
        this.kind = kind;
    }

    public PlaybackClock() {
        this(0);
    }

    /** The current time of the source, in ms. */
    public long now() {
        return source == TimeSource.UPTIME ? SystemClock.uptimeMillis() : SystemClock.elapsedRealtime();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
