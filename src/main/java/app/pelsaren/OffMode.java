/*
 * Singleton mode value meaning off; any OffMode equals any other, with a fixed hash and the name
 * "Off".
 */
package app.pelsaren;

public final class OffMode implements Mode {
    public static final OffMode instance = new OffMode();

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof OffMode;
    }

    @Override
    public final int hashCode() {
        return -1577382597;
    }

    @Override
    public final String toString() {
        return "Off";
    }
}
