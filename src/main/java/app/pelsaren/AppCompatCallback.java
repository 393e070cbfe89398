package app.pelsaren;

/**
 * Told when a contextual action mode of the app's action-bar code has finished.
 */
public interface AppCompatCallback {
    void onSupportActionModeFinished(ActionModeBase mode);
}
