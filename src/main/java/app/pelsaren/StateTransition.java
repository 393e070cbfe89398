package app.pelsaren;

/** How a confirmed state relates to the one before it. value is the wire name sent to the server. */
public enum StateTransition {
    NONE("none"),
    ENTER("enter"),
    STAY("stay"),
    EXIT("exit");

    public final String value;

    StateTransition(String value) {
        this.value = value;
    }
}
