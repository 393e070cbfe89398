/*
 * Suspend lambda of arity two that, when resumed, passes the captured key and items to the
 * captured callback if it is non-null, then returns tq2.a. create() builds a fresh copy with the
 * same captured values for a new continuation. invoke() runs that copy's invokeSuspend, so each
 * call gets its own instance.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

public final class ListCallbackContinuation extends SuspendLambda implements mr0 {

    public final mr0 $callback;
    public final String $key;
    public final List $items;

    public ListCallbackContinuation(mr0 callback, String key, List items, Continuation continuation) {
        super(2, continuation);
        this.$callback = callback;
        this.$key = key;
        this.$items = items;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListCallbackContinuation(this.$callback, this.$key, this.$items, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ListCallbackContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        mr0 callback = this.$callback;
        // A null callback is allowed; the body then only returns tq2.a.
        if (callback != null) {
            callback.invoke(this.$key, this.$items);
        }
        return tq2.a;
    }
}
