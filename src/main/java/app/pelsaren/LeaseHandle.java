package app.pelsaren;

/**
 * Handle of one lease granted by a SpeechLease. Ids rise by one per grant. Running the handle
 * gives the lease back; a handle of an earlier lease releases nothing.
 */
public final class LeaseHandle implements ButtonClickHandler {
    public final long id;
    public final SpeechRequestKind kind;
    public final SpeechLease owner;

    public LeaseHandle(long id, SpeechRequestKind kind, SpeechLease owner) {
        this.id = id;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.owner.release(this);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "LeaseHandle(id=" + this.id + ", kind=" + this.kind + ")";
    }
}
