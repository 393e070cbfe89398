package app.pelsaren;

import java.util.Collections;
import java.util.List;

/** Finishes a list built element by element (buildList): the result is read-only. */
public final class ListHelper {
    private ListHelper() {
    }

    public static List build(List builder) {
        return Collections.unmodifiableList(builder);
    }
}
