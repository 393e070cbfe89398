package app.pelsaren;

import android.content.Context;

/**
 * The constructor arguments run revision, enabled, defaultOutfitId, creamOwned, basicOutfitId,
 * rolloutId, creamEntitlement, which is not the order the fields are declared in.
 */
public final class ProfileCallback implements ResultConsumer {
    public final Context context;
    public final SingleArgCallback callback;

    public ProfileCallback(Context context, SingleArgCallback singleArgCallback) {
        this.context = context;
        this.callback = singleArgCallback;
    }

    // The delivered value is ignored; the current state is read again and passed on.
    @Override
    public final void accept(Object object) {
        // The cast still runs, so a delivered value of any other type throws ClassCastException
        // before the state is reread.
        WardrobeVisuals wardrobeVisuals = (WardrobeVisuals)object;
        WardrobeVisuals wardrobeVisuals2 = OutfitStateCache.INSTANCE.resolveOutfitState(this.context);
        this.callback.invoke(wardrobeVisuals2);
    }
}
