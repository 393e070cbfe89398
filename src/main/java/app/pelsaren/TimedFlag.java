/*
 * Mutable flag paired with a long since value, both set directly by callers.
 */
package app.pelsaren;

public final class TimedFlag {
    public boolean active;
    public long since;
}
