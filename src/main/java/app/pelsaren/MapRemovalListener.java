/*
 * Listener that removes its ObserverSlot key from the registry's map when onResume fires; onCancel
 * and onPause leave the map unchanged, so the entry stays until the first resume.
 */
package app.pelsaren;

import java.util.Map;

public final class MapRemovalListener implements StateListener2 {
    public final ResultSink registry;
    public final ObserverSlot key;

    public MapRemovalListener(ResultSink resultSink, ObserverSlot observerSlot) {
        this.registry = resultSink;
        this.key = observerSlot;
    }

    @Override // app.pelsaren.StateListener2
    public final void onCancel() {
    }

    @Override // app.pelsaren.StateListener2
    public final void onPause() {
    }

    @Override // app.pelsaren.StateListener2
    public final void onResume() {
        ((Map) this.registry.map).remove(this.key);
    }
}
