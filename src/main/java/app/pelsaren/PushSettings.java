package app.pelsaren;

/** The push SDK's shared preference store (TaskRunnable4 case 8: default notification channel flag). */
public final class PushSettings {
    public static final PreferenceStore store = new PreferenceStore();

    private PushSettings() {
    }
}
