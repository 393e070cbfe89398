package app.pelsaren;

/**
 * Shared constant holding one AnalyticsTracker, created when the interface is first initialized.
 */
public interface Defaults3 {
    public static final AnalyticsTracker defaultInstance = new AnalyticsTracker();
}
