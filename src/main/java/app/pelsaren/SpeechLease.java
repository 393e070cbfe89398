package app.pelsaren;

/**
 * Single-holder lease over the overlay's speech output. At most one lease is active; a request
 * while one is active is refused. Speech is allowed when nobody holds the lease or the caller's
 * handle is the active one.
 */
public final class SpeechLease {
    public final Object lock = new Object();
    public long lastId;
    public ActiveLease active;

    /**
     * Returns null while a lease is active. Otherwise grants a new lease whose onPreempted task is
     * kept with it.
     */
    public final ButtonClickHandler request(SpeechRequestKind kind, OverlayTask3 onPreempted) {
        synchronized (this.lock) {
            if (this.active != null) {
                return null;
            }
            long id = this.lastId + 1;
            this.lastId = id;
            LeaseHandle handle = new LeaseHandle(id, kind, this);
            this.active = new ActiveLease(handle, onPreempted);
            return handle;
        }
    }

    /** True only for the handle of the active lease; null is never active. */
    public final boolean isActive(ButtonClickHandler handle) {
        synchronized (this.lock) {
            return handle != null && this.active != null && this.active.lease == handle;
        }
    }

    /** True when no lease is active, or when handle holds the active one. */
    public final boolean isAllowed(ButtonClickHandler handle) {
        synchronized (this.lock) {
            return this.active == null || this.active.lease == handle;
        }
    }

    /**
     * With no active lease, only a null handle is current; otherwise only the active lease's
     * handle is.
     */
    public final boolean isCurrent(ButtonClickHandler handle) {
        synchronized (this.lock) {
            return this.active == null ? handle == null : this.active.lease == handle;
        }
    }

    /** Clears the lease only if handle still holds it, so a stale handle releases nothing. */
    public final boolean release(LeaseHandle handle) {
        synchronized (this.lock) {
            if (this.active == null || this.active.lease != handle) {
                return false;
            }
            this.active = null;
            return true;
        }
    }
}
