package app.pelsaren;

/** Holds the event channel that DeferredCall kind 0 forwards an indexed event to. */
public final class ChannelHolder {
    public final EventSink channel;

    public ChannelHolder(EventSink channel) {
        this.channel = channel;
    }
}
