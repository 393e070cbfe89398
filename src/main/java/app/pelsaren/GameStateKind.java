package app.pelsaren;

/** A confirmed game state (what the screen shows). value is the wire name sent to the server. */
public enum GameStateKind {
    UNKNOWN("unknown"),
    IDLE("idle"),
    PLAYING("playing"),
    COMBAT("combat"),
    DANGER("danger"),
    RESULT("result");

    public final String value;

    GameStateKind(String value) {
        this.value = value;
    }
}
