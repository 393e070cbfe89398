/*
 * Exposes one shared AnalyticsTracker, created when the interface is initialized.
 */
package app.pelsaren;

public interface HelperHolder {
    AnalyticsTracker defaultHelper = new AnalyticsTracker();
}
