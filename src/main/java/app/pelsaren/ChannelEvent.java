package app.pelsaren;

/**
 * An analytics event a mini game reports over its channel (TaskCallback kind 14 logs it with the
 * fragment's screen name): the event name, its category, label, numeric value, source and status.
 */
public final class ChannelEvent {
    public final String eventName;
    public final String category;
    public final String label;
    public final Long value;
    public final String source;
    public final String status;

    public ChannelEvent(String eventName, String category, String label, Long value, String source, String status) {
        this.eventName = eventName;
        this.category = category;
        this.label = label;
        this.value = value;
        this.source = source;
        this.status = status;
    }
}
