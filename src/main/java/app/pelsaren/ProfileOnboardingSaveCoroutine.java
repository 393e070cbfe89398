package app.pelsaren;

import com.lorlenix.pelsaren.databinding.ActivityProfileOnboardingBinding;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;

public final class ProfileOnboardingSaveCoroutine extends ck2 implements TwoArgFunction
{
    public final ProfileOnboardingActivity activity;
    public final String name;
    public final String nickname;
    
    public ProfileOnboardingSaveCoroutine(final ProfileOnboardingActivity activity, final String name, final String nickname, final u40 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.name = name;
        this.nickname = nickname;
    }
    
    public final u40 create(final Object o, final u40 continuation) {
        return new ProfileOnboardingSaveCoroutine(this.activity, this.name, this.nickname, continuation);
    }
    
    public final Object invoke(final Object o, final Object o2) {
        return ((ProfileOnboardingSaveCoroutine)this.create((s50)o, (u40)o2)).invokeSuspend(Placeholder2.INSTANCE);
    }
    
    public final Object invokeSuspend(final Object o) {
        final t50 coroutine_SUSPENDED = t50.COROUTINE_SUSPENDED;
        s21.i1(o);
        final ProfileOnboardingActivity activity = this.activity;
        final AuthApi authApi = (AuthApi)activity.defaultsHolder.getValue();
        final String name = this.name;
        final String nickname = this.nickname;
        final ActivityProfileOnboardingBinding binding = activity.binding;
        if (binding == null) {
            d10.v0("binding");
            throw null;
        }
        return AuthApi.updateProfileDefault(authApi, name, nickname, s21.t((int)binding.sliderPreference.getValue()), false, 8);
    }
}
