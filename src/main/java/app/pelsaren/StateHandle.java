/*
 * Holds one component's saved values in insertion order and turns them into a Bundle when provider
 * is called. The bundle constructor rebuilds the map from that Bundle.
 */
package app.pelsaren;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value state of one component that survives process death: provider writes the values as
 * parallel "keys" and "values" lists, and the bundle constructor reads them back.
 */
public final class StateHandle {
    public final Map<String, Object> values = new LinkedHashMap<>();
    /**
     * The method reference reads values at call time, so the Bundle reflects the map at the moment
     * of saving, not at construction.
     */
    public final BundleSupplier provider = this::toBundle;

    public StateHandle() {
    }

    public StateHandle(Bundle restored) {
        if (restored != null) {
            ArrayList keys = restored.getParcelableArrayList("keys");
            ArrayList values = restored.getParcelableArrayList("values");
            // Restoring happens only when both lists exist and have equal length. Otherwise the
            // handle starts empty, with no error.
            if (keys != null && values != null && keys.size() == values.size()) {
                for (int i = 0; i < keys.size(); i++) {
                    // A key repeated in the list keeps its last value.
                    this.values.put((String) keys.get(i), values.get(i));
                }
            }
        }
    }

    private Bundle toBundle() {
        // Both lists are filled in one pass over the map, so keys.get(i) pairs with values.get(i),
        // which is what the bundle constructor relies on.
        ArrayList<Object> keys = new ArrayList<>(this.values.size());
        ArrayList<Object> values = new ArrayList<>(this.values.size());
        for (Map.Entry<String, Object> entry : this.values.entrySet()) {
            keys.add(entry.getKey());
            values.add(entry.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keys", (ArrayList) keys);
        bundle.putParcelableArrayList("values", (ArrayList) values);
        return bundle;
    }
}
