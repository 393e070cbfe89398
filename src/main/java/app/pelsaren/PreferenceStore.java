package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's private preferences; null until a context is set. */
public final class PreferenceStore {
    public Context context;

    public SharedPreferences getPreferences() {
        Context current = this.context;
        return current == null ? null : current.getSharedPreferences("push_sdk_settings", Context.MODE_PRIVATE);
    }
}
