/*
 * Two uses share the same three fields, depending on how the tracker is built. As a lease, lock is
 * a monitor, state an ActiveLease or null, and offset the last token id; tryAcquire, isHeldBy and
 * releaseIfHeldBy synchronize on lock. As a clock, lock is a Finishable whose b() supplies the
 * current reading, state a Long or null, and offset a correction. getElapsed, isHeld and pause
 * synchronize on the tracker itself instead.
 */
package app.pelsaren;

public final class RequestTracker {
    public Object lock;
    public long offset;
    public Object state;

    public RequestTracker(int kind) {
        // Kind 1 sets state to EmptyState.INSTANCE and leaves lock null; any other kind creates
        // the lock object and leaves state null.
        if (kind != 1) {
            this.lock = new Object();
            return;
        }
        this.state = EmptyState.INSTANCE;
    }

    public final synchronized long getElapsed() {
        Long pausedAt = (Long) this.state;
        // While state holds a Long the result stays fixed at that Long minus offset; e.g. state
        // 500 and offset 100 give 400 however much time passes. With state null, the current
        // reading of b() minus offset is returned.
        return (pausedAt != null ? pausedAt.longValue() : ((Number) ((Finishable) this.lock).b()).longValue()) - this.offset;
    }

    public final boolean isHeldBy(RequestToken requestToken) {
        boolean held;
        synchronized (this.lock) {
            if (requestToken != null) {
                ActiveLease activeLease = (ActiveLease) this.state;
                // Only the lease's own token matches; a null token is never reported as held.
                if (d10.e(activeLease != null ? activeLease.lease : null, requestToken)) {
                    held = true;
                } else {
                    held = false;
                }
            } else {
                held = false;
            }
        }
        return held;
    }

    public final synchronized boolean isHeld() {
        return ((Long) this.state) != null;
    }

    public final boolean releaseIfHeldBy(RequestToken requestToken) {
        boolean released;
        synchronized (this.lock) {
            if (requestToken != null) {
                ActiveLease activeLease = (ActiveLease) this.state;
                if (d10.e(activeLease != null ? activeLease.lease : null, requestToken)) {
                    // Clearing state lets the next tryAcquire succeed.
                    this.state = null;
                    released = true;
                } else {
                    released = false;
                }
            } else {
                released = false;
            }
        }
        return released;
    }

    public final synchronized void pause() {
        Long pausedAt = (Long) this.state;
        if (pausedAt != null) {
            // e.g. state 500, reading 800, offset 100: offset becomes 400, so getElapsed still
            // returns 400 right after the call and counts up from there.
            this.offset = (((Number) ((Finishable) this.lock).b()).longValue() - pausedAt.longValue()) + this.offset;
        }
        this.state = null;
    }

    public final RequestToken tryAcquire(RequestKind requestKind, OverlayTask3 overlayTask) {
        RequestToken requestToken;
        // A USER_REPLY request throws IllegalArgumentException instead of taking a lease.
        if (requestKind != RequestKind.USER_REPLY) {
            synchronized (this.lock) {
                // At most one lease exists at a time; while one is active the call returns null
                // instead of waiting.
                if (((ActiveLease) this.state) != null) {
                    requestToken = null;
                } else {
                    // Token ids count up from offset, so a fresh tracker issues 1, then 2 after a
                    // release.
                    long id = this.offset + 1;
                    this.offset = id;
                    RequestToken newToken = new RequestToken(id, requestKind);
                    this.state = new ActiveLease(newToken, overlayTask);
                    requestToken = newToken;
                }
            }
            return requestToken;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

    /**
     * Leaves lock and state null and offset 0.
     */
    public RequestTracker() {
    }
}
