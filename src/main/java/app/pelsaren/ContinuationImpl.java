package app.pelsaren;

import java.io.Serializable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Base of every compiled suspend frame: invokeSuspend runs the frame's state machine, and when it
 * completes the result is passed on up the completion chain in a loop rather than by recursion.
 */
public abstract class ContinuationImpl implements Continuation, Serializable {
    public final Continuation completion;

    public ContinuationImpl(Continuation completion) {
        this.completion = completion;
    }

    public final Continuation getCompletion() {
        return this.completion;
    }

    /** Frames without their own context run in the context of their completion. */
    @Override
    public Operator getContext() {
        Continuation completion = this.completion;
        if (completion == null) {
            throw new IllegalStateException("This continuation has no completion and no context");
        }
        return completion.getContext();
    }

    public abstract Object invokeSuspend(Object result);

    /** Called once the frame is done; InterceptedContinuation frees its dispatched wrapper here. */
    public void releaseIntercepted() {
    }

    public Continuation create(Continuation completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    public Continuation create(Object value, Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final void resumeWith(Object result) {
        ContinuationImpl current = this;
        Object param = result;
        while (true) {
            Continuation completion = current.completion;
            if (completion == null) {
                throw new IllegalStateException("Trying to resume a continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable th) {
                outcome = ResultKt.createFailure(th);
            }
            current.releaseIntercepted();
            if (completion instanceof ContinuationImpl) {
                current = (ContinuationImpl) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
