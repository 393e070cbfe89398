/*
 * Pairs an ObserverSlot host with a list that starts empty and is filled by callers.
 */
package app.pelsaren;

import java.util.ArrayList;

public final class PendingQueue {

    public final ObserverSlot host;
    public final ArrayList items;

    public PendingQueue(ObserverSlot observerSlot) {
        this.host = observerSlot;
        this.items = new ArrayList<>();
    }
}
