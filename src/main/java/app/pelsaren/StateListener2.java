/*
 * Callback contract with three hooks for cancel, pause and resume notifications.
 */
package app.pelsaren;

public interface StateListener2
{
    void onCancel();

    void onPause();

    void onResume();
}
