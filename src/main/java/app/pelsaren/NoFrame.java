/*
 * Singleton marker value: every NoFrame equals every other, shares one constant hash and prints as
 * NoFrame.
 */
package app.pelsaren;

public final class NoFrame {
    public static final NoFrame INSTANCE = new NoFrame();

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NoFrame);
    }

    public final int hashCode() {
        return 1381692265;
    }

    public final String toString() {
        return "NoFrame";
    }
}
