package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

/** Recent game signals (newest last) of this session; guarded by the history itself. */
public final class SignalHistory {
    public static final int MAX_ENTRIES = 32;
    public final List<Object> entries = new ArrayList<>();

    public final synchronized void add(Object signal) {
        entries.add(signal);
        while (entries.size() > MAX_ENTRIES) entries.remove(0);
    }
}
