/*
 * Base for state holders that can be copied and are compared only by their state value.
 */
package app.pelsaren;

public abstract class CloneableState implements Cloneable {
    public StateValue state = EmptyState.EMPTY;

    @Override
    public final CloneableState clone() {
        try {
            CloneableState clone = (CloneableState) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CloneableState) {
            return BitmapUtils.equal(state, ((CloneableState) o).state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        StateValue stateValue = state;
        return stateValue != null ? stateValue.hashCode() : 0;
    }
}
