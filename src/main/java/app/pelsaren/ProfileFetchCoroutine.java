/*
 * Coroutine body that fetches the current user for a given user id through the activity's AuthApi
 * and returns it, or null when the fetch throws; it runs straight through without suspending.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity;

public final class ProfileFetchCoroutine extends SuspendLambda implements TwoArgFunction {
    /**
     * Holds the CoroutineScope passed to create, which is read back in invokeSuspend.
     */
    public Object L$0;
    public final PersonalProfileActivity $this_loadProfileCoroutine;
    public final String $userId;

    public ProfileFetchCoroutine(PersonalProfileActivity personalProfileActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.$this_loadProfileCoroutine = personalProfileActivity;
        this.$userId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProfileFetchCoroutine profileFetchCoroutine = new ProfileFetchCoroutine(this.$this_loadProfileCoroutine, this.$userId, continuation);
        profileFetchCoroutine.L$0 = obj;
        return profileFetchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProfileFetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        PersonalProfileActivity activity = this.$this_loadProfileCoroutine;
        String userId = this.$userId;

        try {
            // The AuthApi comes from the activity's imagePickOptions holder through getValue; any
            // Throwable from that lookup or from the fetch is wrapped as a failure value.
            result = ((AuthApi) activity.imagePickOptions.getValue()).fetchCurrentUser(userId);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        // A failure yields null, so callers cannot tell a thrown error from a null result returned
        // by fetchCurrentUser.
        boolean failed = result instanceof Failure2;
        if (failed) {
            return null;
        }
        return result;
    }
}
