package app.pelsaren;

/** How urgently a confirmed state should be reacted to. value is the wire name sent to the server. */
public enum StatePriority {
    LOW("low"),
    NORMAL("normal"),
    HIGH("high");

    public final String value;

    StatePriority(String value) {
        this.value = value;
    }
}
