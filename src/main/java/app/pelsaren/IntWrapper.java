/*
 * Holds one int value fixed at construction.
 */
package app.pelsaren;

public final class IntWrapper {

    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
