/*
 * Runs one deferred job over six untyped slots whose types are set by kind and read by casting
 * inside invoke. The pack branch canonicalizes the active pack directories and reinstalls through
 * the pack manager unless nothing has changed. It then picks a candidate slot from the installed
 * versions, pushes the resulting scope into the state machine and reports the slot to an optional
 * callback. The reward branch returns a Boolean, turning every failure inside its try into false.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// kind 0 reloads the installed packs and picks a candidate; any other kind runs the reward check.
public final class PlaybackReloadTask extends LambdaBase implements Finishable {
    public final int kind;
    /**
     * For kind 0 the slots hold the controller, the current EnsureResult, the previous
     * EnsureResult or null, the candidate list, a ScopeContext and an optional callback. For other
     * kinds they hold a repository, a job or null, a referral session, an activation state, a
     * wardrobe session and an event id. A slot of the wrong type fails only when invoke casts it.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public PlaybackReloadTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    Handler handler = PlaybackResources.mainHandler;
                    PlaybackController controller = (PlaybackController) this.first;
                    Context appContext = controller.appContext;
                    KotlinSupport.checkNotNullExpressionValue(appContext, "access$getAppContext$p(...)");
                    ArrayList effective = new PackStore(appContext).resolveActiveDirs();
                    Set readInstalledVersions = controller.packManager.readInstalledVersions();
                    ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(effective));
                    for (File file : (ArrayList<File>) effective) {
                        // Canonical absolute paths make different spellings of one directory
                        // compare equal. getCanonicalFile can throw IOException, which leaves
                        // through the outer catch.
                        arrayList.add(file.getCanonicalFile().getAbsolutePath());
                    }
                    // A set, so order and duplicates do not affect the comparison with the
                    // catalog.
                    Set mutSet = IterableUtils.toSet(arrayList);
                    // Skipped when the active packs already match the catalog.
                    reload: {
                        EnsureResult current = (EnsureResult) this.second;
                        if (!current.graphChanged) {
                            EnsureResult previous = (EnsureResult) this.third;
                            // The reload is skipped only if all of these hold: neither result
                            // changed the graph; the first candidate is installed, or the current
                            // result has an error, or it was neither already present nor
                            // installed; and the catalog paths equal the active set. For example,
                            // active {/a,/b} with catalog [/b,/a] skips, while a catalog that also
                            // holds /c reloads.
                            if ((previous == null || !previous.graphChanged)
                                    && (readInstalledVersions.contains(IterableUtils.firstItem((List) this.fourth))
                                            || current.error != null
                                            || !current.already && !current.installed)) {
                                Iterable catalog = (Iterable) controller.packManager.catalog;
                                ArrayList arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(catalog));
                                for (File file2 : (Iterable<File>) catalog) {
                                    arrayList3.add(file2.getCanonicalFile().getAbsolutePath());
                                }
                                if (KotlinSupport.areEqual(mutSet, IterableUtils.toSet(arrayList3))) {
                                    break reload;
                                }
                            }
                        }
                        if (!controller.packManager.ensurePacks(effective)) {
                            // A failed ensure is only logged; versions are still reread and a
                            // candidate is still picked.
                            Log.w("PlaybackCtrl", "reload after ensure failed state=" + ((ScopeContext) this.fifth).state);
                        }
                        readInstalledVersions = controller.packManager.readInstalledVersions();
                    }
                    PelsaRenCore settings = controller.settings;
                    List candidates = (List) this.fourth;
                    settings.getClass();
                    String pickCandidateSlot = PlaybackSettings.pickCandidateSlot(candidates, readInstalledVersions);
                    // Reuses the existing scope when the slot is unchanged; otherwise it copies
                    // the scope with the new slot.
                    ScopeContext copy$default = KotlinSupport.areEqual(pickCandidateSlot, ((ScopeContext) this.fifth).state) ? (ScopeContext) this.fifth : ScopeContext.copy((ScopeContext) this.fifth, pickCandidateSlot, null, 0, false, null, 2046);
                    controller.stateMachine.update(copy$default);
                    SingleArgCallback callback = (SingleArgCallback) this.sixth;
                    if (callback != null) {
                        callback.invoke(pickCandidateSlot);
                    }
                    return UnitValue.INSTANCE;
                }
                default: {
                    RewardRepository rewardRepository = (RewardRepository) this.first;
                    CoroutineJob coroutineJob = (CoroutineJob) this.second;
                    ReferralSession referralSession = (ReferralSession) this.third;
                    ActivationState handleRewardIntercepted = (ActivationState) this.fourth;
                    WardrobeSession wardrobeSession = (WardrobeSession) this.fifth;
                    String eventId = (String) this.sixth;
                    Object result;
                    try {
                        // Throws only when a job is given and is no longer active; a null job
                        // passes. The exception is caught below, so a cancelled job yields false.
                        if (!(!(coroutineJob != null && !coroutineJob.isActive()))) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                        rewardRepository.checkSession(referralSession);
                        result = handleRewardIntercepted.isValid(wardrobeSession, SystemClock.elapsedRealtime(), eventId);
                    } catch (Throwable th) {
                        // Any throwable from the check, checkSession or isValid becomes a failure
                        // value, which the return maps to false.
                        result = ResultSupport.createFailure(th);
                    }
                    return (Boolean) (result instanceof ResultFailure ? Boolean.FALSE : result);
                }
            }
        } catch (Throwable undeclared) {
            // Failures outside the reward branch's inner try, such as IOException or a bad slot
            // cast, leave invoke unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unwrapped. The declared
        // RuntimeException return lets callers write throw rethrow(...), so the catch block ends
        // in a throw statement.
        throw (T) thrown;
    }
}
