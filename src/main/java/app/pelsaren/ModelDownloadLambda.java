/*
 * Two-argument callback for model downloads, where kind sets both the meaning of the four stored
 * objects and the action taken. Kinds 0 and 1 take progress counts and write them, under the
 * repository's lock, into the status stored for a release path. Any other kind takes a ModelState;
 * for two of its states it unregisters a listener from a SpeakerModelManager and then either
 * finishes or shows a failure toast.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.R;

public final class ModelDownloadLambda extends Lambda implements Function2 {
    /**
     * Holds the kind: 0 and 1 are progress updates, and any other value handles model state.
     */
    public final int updateProgress;
    public final Object store;
    public final Object request;
    public final Object listener;
    public final Object context;

    /**
     * For kinds 0 and 1 the arguments are the LookupRepository, WardrobeSession, RequestEpoch and
     * WardrobeRelease, in that order. For other kinds they are the SpeakerModelManager, a
     * ValueHolder for the registered listener, a Finishable and a Context.
     */
    public ModelDownloadLambda(Object store, Object request, Object listener, Object context, int kind) {
        super(2);
        this.updateProgress = kind;
        this.store = store;
        this.request = request;
        this.listener = listener;
        this.context = context;
    }

    public final void onProgress(long current, long total) {
        int kind = this.updateProgress;
        Object epoch = this.listener;
        Object release = this.context;
        Object session = this.request;
        Object repository = this.store;
        switch (kind) {
            case 0:
                LookupRepository sessionRepository = (LookupRepository) repository;
                WardrobeSession wardrobeSession = (WardrobeSession) session;
                RequestEpoch requestEpoch = (RequestEpoch) epoch;
                WardrobeRelease wardrobeRelease = (WardrobeRelease) release;
                synchronized (sessionRepository) {
                    // Progress from a session or epoch that isCurrent rejects is dropped. The
                    // check and the map write share one lock on the repository, so no other locked
                    // change can come between them.
                    if (sessionRepository.isCurrent(wardrobeSession, requestEpoch)) {
                        // After the status argument, kind 0 passes current and total in the fourth
                        // and fifth positions and kind 1 in the seventh and eighth, so each kind
                        // updates a different pair of fields in a copy of the stored status.
                        sessionRepository.statuses.put(wardrobeRelease.getReleasePath(), WardrobeStatus.copy$default((WardrobeStatus) MapFactory.getValue(sessionRepository.statuses, wardrobeRelease.getReleasePath()), null, false, false, current, total, null, 0L, 0L, false, 1951));
                    }
                }
                return;
            default:
                LookupRepository sessionRepository2 = (LookupRepository) repository;
                WardrobeSession wardrobeSession2 = (WardrobeSession) session;
                RequestEpoch requestEpoch2 = (RequestEpoch) epoch;
                WardrobeRelease wardrobeRelease2 = (WardrobeRelease) release;
                synchronized (sessionRepository2) {
                    if (sessionRepository2.isCurrent(wardrobeSession2, requestEpoch2)) {
                        sessionRepository2.statuses.put(wardrobeRelease2.getReleasePath(), WardrobeStatus.copy$default((WardrobeStatus) MapFactory.getValue(sessionRepository2.statuses, wardrobeRelease2.getReleasePath()), null, false, false, 0L, 0L, null, current, total, false, 1279));
                    }
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        int kind = this.updateProgress;
        Object callback = this.listener;
        Object ctx = this.context;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 share this path; onProgress switches on kind again to pick the
                // fields.
                onProgress(((Number) first).longValue(), ((Number) second).longValue());
                return unit;
            case 1:
                onProgress(((Number) first).longValue(), ((Number) second).longValue());
                return unit;
            default:
                ModelState modelState = (ModelState) first;
                ((Number) second).intValue();
                Intrinsics.checkNotNullParameter(modelState, "state");
                int ordinal = modelState.ordinal();
                Object registered = null;
                Object holder = this.request;
                Object manager = this.store;
                // Ordinals 2 and 3 both unregister the listener held in the ValueHolder; 2 then
                // runs the Finishable, and 3 shows the speaker-model failure toast. Other ordinals
                // leave the listener registered.
                if (ordinal == 2) {
                    SpeakerModelManager speakerModelManager = (SpeakerModelManager) manager;
                    Object value = ((ValueHolder) holder).value;
                    if (value != null) {
                        registered = value;
                    } else {
                        // An empty ValueHolder throws here, so the listener must be stored before
                        // a state with ordinal 2 or 3 arrives.
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                    }
                    Function2 function2 = (Function2) registered;
                    speakerModelManager.getClass();
                    speakerModelManager.listeners.remove(function2);
                    ((Finishable) callback).invoke();
                    return unit;
                } else if (ordinal == 3) {
                    SpeakerModelManager speakerModelManager2 = (SpeakerModelManager) manager;
                    Object value2 = ((ValueHolder) holder).value;
                    if (value2 != null) {
                        registered = value2;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                    }
                    Function2 function22 = (Function2) registered;
                    speakerModelManager2.getClass();
                    speakerModelManager2.listeners.remove(function22);
                    PelsaRenCore.showToast((Context) ctx, R.string.speaker_model_download_failed, 0, 12);
                    return unit;
                } else {
                    return unit;
                }
        }
    }
}
