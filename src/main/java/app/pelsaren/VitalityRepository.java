package app.pelsaren;

import android.content.Context;

/**
 * The vitality data of the vitality pages: load refreshes the stored snapshot from the server
 * (VitalityManager) and hands it, or null when signed out or the fetch failed, to the callback on
 * the main thread; exhaustedGuidance picks the spoken guidance for a registered user whose vitality
 * ran out (a string resource id).
 */
public final class VitalityRepository {
    private VitalityRepository() {
    }

    public static void load(Context context, SingleArgCallback callback) {
        VitalityManager.refreshAsync(context, snapshot -> {
            VitalityManager.mainHandler.post(() -> callback.invoke(snapshot));
            return Placeholder2.INSTANCE;
        });
    }

    public static int exhaustedGuidance(Context context) {
        return new VitalityMessageCoroutine(context).run();
    }
}
