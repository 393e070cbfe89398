/*
 * Callback contract for a dialog being shown, hidden and dismissed.
 */
package app.pelsaren;

public interface DialogListener {
    void onDismissed();

    void onHidden();

    void onShown();
}
