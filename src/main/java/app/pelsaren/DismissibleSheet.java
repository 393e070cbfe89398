package app.pelsaren;

/**
 * Contract for a sheet that can be shown, checked and dismissed.
 */
public interface DismissibleSheet {

    void onShown();

    boolean isDismissible();

    void dismiss();

    ae0 getBehavior();
}
