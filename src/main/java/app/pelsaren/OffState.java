/*
 * A singleton sleep-timer state meaning no timer is set. Every instance compares equal, shares one
 * hash and prints as Off.
 */
package app.pelsaren;

public final class OffState extends SleepTimer {
    public static final OffState INSTANCE = new OffState();

    public boolean equals(Object other) {
        return this == other || ((other instanceof OffState) && true);
    }

    public int hashCode() {
        return -1588448485;
    }

    public String toString() {
        return "Off";
    }
}
