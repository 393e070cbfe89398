package app.pelsaren;

import java.util.HashMap;
import java.util.Map;

/** Records kept by key (ActionCallback2 kind 2 replaces a record's state). */
public final class StateStore {
    private final Map<String, StateRecord> records = new HashMap<>();

    /** Stores a record with the given id, state and data under key, replacing the previous one. */
    public static void update(StateStore store, String key, String id, String state, Object data) {
        synchronized (store.records) {
            store.records.put(key, new StateRecord(id, state, data));
        }
    }
}
