/*
 * Shared singleton marker whose string form is a fixed label.
 */
package app.pelsaren;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    @Override
    public final String toString() {
        return "gm.tq2";
    }
}
