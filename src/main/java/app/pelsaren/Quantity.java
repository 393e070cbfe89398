/*
 * Holds a mutable int that is Serializable and whose toString gives just its decimal value.
 */
package app.pelsaren;

import java.io.Serializable;

public final class Quantity implements Serializable {
    public int value;

    @Override
    public final String toString() {
        int value = this.value;
        return String.valueOf(value);
    }
}
