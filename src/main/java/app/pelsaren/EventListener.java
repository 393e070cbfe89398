/*
 * Callback contract with two entry points: onEvent for each delivered EventBase and onCancel for
 * cancellation.
 */
package app.pelsaren;

public interface EventListener {
    void onCancel();
    void onEvent(EventBase eventBase);
}
