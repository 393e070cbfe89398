package app.pelsaren;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/* The screen edge the companion bubble docks to. START/END are the same two edges by layout direction. */
public enum Anchor {
    LEFT,
    RIGHT;

    public static final Anchor START = LEFT;
    public static final Anchor END = RIGHT;
    public static final List<Anchor> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
