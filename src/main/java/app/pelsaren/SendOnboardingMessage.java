/*
 * Coroutine body that, when run, makes one AuthApi.updateProfile call with the stored access token
 * and returns that call's result. The request is made directly inside invokeSuspend, with no
 * suspension point before or after it.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;

/**
 * A coroutine body taking two arguments. Each create call builds a fresh instance carrying the
 * same activity and access token.
 */
public final class SendOnboardingMessage extends SuspendLambda implements TwoArgFunction {
    public final ProfileOnboardingActivity activity;
    public final String accessToken;

    public SendOnboardingMessage(ProfileOnboardingActivity profileOnboardingActivity, String accessToken, Continuation continuation) {
        super(2, continuation);
        this.activity = profileOnboardingActivity;
        this.accessToken = accessToken;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendOnboardingMessage(this.activity, this.accessToken, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create and runs its body at once with a placeholder
        // value.
        return ((SendOnboardingMessage) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any request is made.
        ResultKt.throwOnFailure(obj);
        try {
            // The AuthApi instance comes from the activity's defaultsHolder.getValue(). The two
            // nulls and true fill the middle positional arguments, and 6 is passed as the last
            // argument.
            return AuthApi.updateProfile((AuthApi) this.activity.defaultsHolder.getValue(), this.accessToken, null, null, true, 6);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception (I/O, ErrorCodeException) without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
