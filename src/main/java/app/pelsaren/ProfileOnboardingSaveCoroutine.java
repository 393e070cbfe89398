/*
 * Coroutine body that sends the onboarding profile. It takes the AuthApi from the activity, reads
 * the preference slider from the activity's binding and calls AuthApi.updateProfile with the
 * access token and nickname. The body has no suspension point, so it runs to the end on the first
 * invokeSuspend and returns the update result directly.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.databinding.ActivityProfileOnboardingBinding;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;

public final class ProfileOnboardingSaveCoroutine extends SuspendLambda implements TwoArgFunction
{
    public final ProfileOnboardingActivity activity;
    public final String accessToken;
    public final String nickname;
    
    public ProfileOnboardingSaveCoroutine(final ProfileOnboardingActivity activity, final String accessToken, final String nickname, final Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.accessToken = accessToken;
        this.nickname = nickname;
    }
    
    /**
     * Builds a new instance with the same activity, token and nickname, so each invoke runs on its
     * own continuation.
     */
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ProfileOnboardingSaveCoroutine(this.activity, this.accessToken, this.nickname, continuation);
    }
    
    public final Object invoke(final Object o, final Object o2) {
        return ((ProfileOnboardingSaveCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Placeholder2.INSTANCE);
    }
    
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(o);
        final ProfileOnboardingActivity activity = this.activity;
        final AuthApi authApi = (AuthApi)activity.defaultsHolder.getValue();
        final String accessToken = this.accessToken;
        final String nickname = this.nickname;
        final ActivityProfileOnboardingBinding binding = activity.binding;
        // The binding must be set before this runs; if it is not, the coroutine ends with an
        // exception here and nothing is sent.
        if (binding == null) {
            d10.v0("binding");
            throw null;
        }
        try {
            // The slider value is cast to int before conversion, which drops any fraction, e.g.
            // 2.9 becomes 2.
            return AuthApi.updateProfile(authApi, accessToken, nickname, UiExtensions.fromSliderValue((int)binding.sliderPreference.getValue()), false, 8);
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
