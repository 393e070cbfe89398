/*
 * A suspend block that sends one login request. It takes the access token from an AuthSuccess
 * result, adds a device hash, install id and channel read from the context, and returns whatever
 * loginWithQq returns. create copies the captured sheet, result and context into a new instance
 * for each run, and invoke starts that copy with tq2.a.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

public final class LoginSubmitCoroutine extends SuspendLambda implements mr0 {
    public final LoginBottomSheet sheet;
    public final EmptyBase authResult;
    public final Context context;

    public LoginSubmitCoroutine(LoginBottomSheet sheet, EmptyBase authResult, Context context, Continuation continuation) {
        super(2, continuation);
        this.sheet = sheet;
        this.authResult = authResult;
        this.context = context;
    }

    @Override
    public final Continuation create(Object p1, Continuation continuation) {
        return new LoginSubmitCoroutine(this.sheet, this.authResult, this.context, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoginSubmitCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        s21.i1(p1);
        AuthApi authApi = (AuthApi) this.sheet.stateHolder.a();
        // authResult must be an AuthSuccess. Any other EmptyBase fails the cast with
        // ClassCastException before a request is made.
        String accessToken = ((AuthSuccess) this.authResult).accessToken;
        String deviceHash = PelsaRenCore.sharedHelperSeven.getDeviceHash(this.context);
        Snapshot channelInfo = ChannelResolver.INSTANCE.resolve(this.context);
        try {
            return authApi.loginWithQq(accessToken, deviceHash, new LoginClientContext(InstallTracker.getInstallId(this.context), channelInfo.channel));
        } catch (Exception e) {
            // Failures from the call are rethrown unchanged, so callers see the original exception
            // type, checked ones included.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception (I/O, ErrorCodeException) without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
