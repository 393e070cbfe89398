/*
 * Stateless singleton stop message: every StopSignal equals any other, hashes to one fixed
 * constant and prints as Stop.
 */
package app.pelsaren;

public final class StopSignal implements Marker20 {
    public static final StopSignal INSTANCE = new StopSignal();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StopSignal)) {
            return false;
        }
        StopSignal stopSignal = (StopSignal) obj;
        return true;
    }

    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats all instances as one
        // value.
        return -572122448;
    }

    public final String toString() {
        return "Stop";
    }
}
