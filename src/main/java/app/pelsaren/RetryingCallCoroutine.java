/*
 * Coroutine body that makes one checkIn call on the AffectionApi and turns failures into null.
 * With retry set, one more attempt runs with the flag false. CancellationException is rethrown at
 * both attempts rather than swallowed.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.concurrent.CancellationException;

public final class RetryingCallCoroutine extends SuspendLambda implements TwoArgFunction {

    public final AffectionApi source;
    public final String key;
    public final boolean retry;
    public Object scope;

    public RetryingCallCoroutine(AffectionApi source, String key, boolean retry, Continuation continuation) {
        super(2, continuation);
        this.source = source;
        this.key = key;
        this.retry = retry;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        RetryingCallCoroutine coroutine = new RetryingCallCoroutine(this.source, this.key, this.retry, continuation);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body runs at once; it has no suspension point, so the call result or null comes back
        // directly.
        RetryingCallCoroutine coroutine = (RetryingCallCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        return coroutine.invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown before any call is made.
        ResultUtils.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        try {
            return this.source.checkIn(null, this.key, this.retry);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception unused) {
            // The scope is checked before a second attempt is considered.
            Checks.ensureActive(scope);
            if (this.retry) {
                // Second attempt without the retry flag; failures yield null.
                try {
                    return this.source.checkIn(null, this.key, false);
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception unused2) {
                    return null;
                }
            }
            // With retry false, the first failure yields null directly.
            return null;
        }
    }
}
