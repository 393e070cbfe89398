/*
 * Base for a coroutine that is at once its own job, its continuation and its scope. The
 * constructor links it under the job held by the incoming context and keeps that context combined
 * with itself. Both getters return that stored context. Results arrive through resumeWith, which
 * wraps a failure and moves the job toward completion. startCoroutine picks one of several ways to
 * run a two-argument block with this coroutine as its completion.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

// 抽象协程类，CoroutineScope和Continuation中心枢纽
public abstract class AbstractCoroutine extends JobSupport implements Continuation, CoroutineScope {

    public final Operator context;

    public AbstractCoroutine(Operator operator, boolean z) {
        super(z);

        // Registers the job held by the incoming context as this coroutine's parent; this runs
        // before the context is combined with this coroutine below.
        initParentJob((CoroutineJob) operator.evaluate(ContextKeys.JOB));
        // The stored context is what both getters return and what exceptions are reported against
        // in handleException.
        this.context = operator.combineWith(this);
    }


    @Override
    public final Operator getCoroutineContext() {
        return this.context;
    }

    @Override
    public final void handleException(AppException appException) {
        ResultKt.handleCoroutineException(this.context, appException);
    }

    @Override
    public final Operator getContext() {
        return this.context;
    }

    @Override
    public String nameString() {
        return super.nameString();
    }

    @Override
    public final void resumeWith(Object obj) {
        Object objMakeCompletingOnce;

        // A failed result becomes a Failure wrapper with its second flag false; a successful value
        // is passed through unchanged.
        Throwable thExceptionOf = Result2.exceptionOf(obj);
        if (thExceptionOf != null) {
            objMakeCompletingOnce = new Failure(thExceptionOf, false);
        } else {
            objMakeCompletingOnce = obj;
        }

        Object state = makeCompletingOnce(objMakeCompletingOnce);

        Object completingAlready = JobSupport.COMPLETING_WAITING_CHILDREN;
        // When the job must still wait for children, afterResume is skipped; otherwise it runs
        // with the state makeCompletingOnce returned.
        if (state != completingAlready) {
            afterResume(state);
        }
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }

    @Override
    public final String cancellationMessage() {
        String simpleName = getClass().getSimpleName();
        return simpleName + " was cancelled";
    }

    @Override
    public final void onStateChanged(Object obj) {
        if (obj instanceof Failure) {
            Failure failure = (Failure) obj;
            Throwable th = failure.cause;

            failure.getClass();
            Failure.UPDATER.get(failure);
        }

    }

    // 重要逻辑，启动协程
    public final void startCoroutine(int i2, AbstractCoroutine abstractCoroutine, TwoArgFunction twoArgFunction) {

        // The mode is counted from 1: 1 starts cancellably, 2 does nothing, 3 creates and resumes
        // an intercepted coroutine, and 4 runs the block at once on the calling thread; any other
        // value throws.
        if (i2 == 0) {
            throw null;
        }
        int i3 = i2 - 1;
        if (i3 != 0) {
            if (i3 == 1) {
                return;
            }
            if (i3 != 2) {
                if (i3 != 3) {
                    throw new AppException();
                }
                Object objInvoke;
                try {
                    Operator operator = this.context;
                    // The context's thread state is installed for the call and restored in
                    // finally, so it is undone even when the block throws.
                    Object objUpdateThreadContext = CoroutineIntrinsics.updateThreadContext(operator, null);
                    try {
                        Closeables.checkArity(2, twoArgFunction);
                        objInvoke = twoArgFunction.invoke(abstractCoroutine, this);
                    } finally {
                        CoroutineIntrinsics.restoreThreadContext(operator, objUpdateThreadContext);
                    }
                } catch (Throwable th) {
                    // An exception from the block completes this coroutine as failed instead of
                    // reaching the caller.
                    resumeWith(ResultKt.createFailure(th));
                    return;
                }

                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // 没有挂起，直接传递结果
                if (objInvoke != coroutineSingletons) {
                    resumeWith(objInvoke);
                }
                return;
            }
            // Mode 3 builds a fresh coroutine from the block and resumes it through its
            // interceptor with Placeholder2.INSTANCE, so the block starts from its beginning.
            CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(abstractCoroutine, this, twoArgFunction)).resumeWith(Placeholder2.INSTANCE);
            return;
        }
        ResultKt.startCoroutineCancellable(twoArgFunction, abstractCoroutine, this);
        return;

    }
}
