package app.pelsaren;

/* What the director does after a segment: next line, rest, or a new segment; code is the native value. */
public enum NextAction {
    NEXT(0),
    REST(1),
    NEW_SEGMENT(2);

    public final int code;

    NextAction(int code) {
        this.code = code;
    }
}
