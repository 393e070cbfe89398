/*
 * Suspend lambda that logs in as a guest with a phone number, sending the device install id and
 * the channel resolved from the context. create copies the captured context, sheet and phone into
 * a new instance bound to a fresh continuation, and invoke builds one and runs invokeSuspend.
 * invokeSuspend makes a single loginGuest call on the AuthApi held by the sheet's stateHolder and
 * returns its result.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

public final class FetchPhoneCoroutine extends SuspendLambda implements TwoArgFunction {
    public final Context $context;
    public final String $phone;
    public final LoginBottomSheet sheet;

    public FetchPhoneCoroutine(Context context, LoginBottomSheet loginBottomSheet, String str, Continuation continuation) {
        super(2, continuation);
        this.sheet = loginBottomSheet;
        this.$phone = str;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchPhoneCoroutine(this.$context, this.sheet, this.$phone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchPhoneCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value that carries a failure is rethrown here, so the login call is never
        // reached in that case.
        ResultSupport.throwIfFailure(obj);
        AuthApi authApi = (AuthApi) this.sheet.stateHolder.getValue();
        Context context = this.$context;
        RuntimeHelpers.checkNotNull(context, "context");
        Snapshot snapshot = ChannelResolver.shared.resolve(context);
        try {
            return authApi.loginGuest(this.$phone, new LoginClientContext(InstallTracker.getInstallId(context), snapshot.channel));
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
