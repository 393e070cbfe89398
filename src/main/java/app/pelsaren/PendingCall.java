package app.pelsaren;

/** A game moment ("victory", "defeat", ...) and its source, waiting to be sent to the player. */
public final class PendingCall {
    public final String moment;
    public final String source;

    public PendingCall(String moment, String source) {
        this.moment = moment;
        this.source = source;
    }

    @Override
    public String toString() {
        return "PendingCall(moment=" + moment + ", source=" + source + ")";
    }
}
