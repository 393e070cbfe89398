/*
 * Mutable, serializable box for one boolean; toString prints its current value.
 */
package app.pelsaren;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
    public boolean value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
