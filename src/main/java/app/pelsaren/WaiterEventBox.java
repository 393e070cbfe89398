/*
 * Immutable holder for one ResultListener, printed as "WaiterEB(" followed by the listener's own
 * string and ")".
 */
package app.pelsaren;

public final class WaiterEventBox {
    public final ResultListener event;

    public WaiterEventBox(ResultListener event) {
        this.event = event;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + this.event + ")";
    }
}
