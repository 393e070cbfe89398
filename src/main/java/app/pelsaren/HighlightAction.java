package app.pelsaren;

/* Transition a highlight moment asks for. */
public enum HighlightAction {
    UNKNOWN,
    EXIT
}
