package app.pelsaren;

/** One record of a StateStore: its id, its current state and its data. */
public final class StateRecord {
    public final String id;
    public final String state;
    public final Object data;

    public StateRecord(String id, String state, Object data) {
        this.id = id;
        this.state = state;
        this.data = data;
    }
}
