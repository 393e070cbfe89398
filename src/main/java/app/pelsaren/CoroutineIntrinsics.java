package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Creating, intercepting and starting coroutines of the machinery, and reporting their uncaught
 * failures.
 */
public final class CoroutineIntrinsics {
    private CoroutineIntrinsics() {
    }

    /**
     * A not yet started coroutine that runs block with receiver and completes completion. Compiled
     * suspend lambdas make a fresh copy of themselves; any other block is wrapped.
     */
    public static Continuation createCoroutineUnintercepted(Object receiver, Continuation completion, TwoArgFunction block) {
        if (block instanceof ContinuationImpl) {
            return ((ContinuationImpl) block).create(receiver, completion);
        }
        return new BlockFrame(completion, receiver, block);
    }

    public static Continuation createCoroutine(Object receiver, Continuation completion, TwoArgFunction block) {
        return createCoroutineUnintercepted(receiver, completion, block);
    }

    /** The continuation wrapped so that resuming it goes through its context's dispatcher. */
    public static Continuation intercepted(Continuation continuation) {
        if (continuation instanceof InterceptedContinuation) {
            return ((InterceptedContinuation) continuation).intercepted();
        }
        return continuation;
    }

    public static void resumeCancellableWith(Continuation continuation, Object result, SingleArgCallback onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            ((DispatchedContinuation) continuation).resumeCancellableWith(result, onCancellation);
        } else {
            continuation.resumeWith(result);
        }
    }

    /** Starts block on its dispatcher; a failure while starting completes completion with it. */
    public static void startCoroutineCancellable(TwoArgFunction block, Object receiver, Continuation completion) {
        try {
            resumeCancellableWith(intercepted(createCoroutineUnintercepted(receiver, completion, block)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            completion.resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }

    /**
     * An exception no job took: the context's handler gets it, or else the current thread's
     * uncaught exception handler.
     */
    public static void handleCoroutineException(Operator context, Throwable exception) {
        try {
            BaseTypeMarker handler = context.evaluate(ContextKeys.EXCEPTION_HANDLER);
            if (handler instanceof SingleArgCallback) {
                ((SingleArgCallback) handler).invoke(exception);
                return;
            }
        } catch (Throwable th) {
            if (th != exception) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", th);
                wrapped.addSuppressed(exception);
                exception = wrapped;
            }
        }
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaught = thread.getUncaughtExceptionHandler();
        if (uncaught != null) {
            uncaught.uncaughtException(thread, exception);
        }
    }

    /** Returned by updateThreadContext when there is no thread-local state to restore. */
    public static final Object NO_THREAD_ELEMENTS = new JobSupport.Symbol("NO_THREAD_ELEMENTS");

    /**
     * The machinery's contexts carry no thread-local elements, so entering a context changes no
     * thread state; the returned token is NO_THREAD_ELEMENTS.
     */
    public static Object updateThreadContext(Operator context, Object countOrElement) {
        return NO_THREAD_ELEMENTS;
    }

    public static void restoreThreadContext(Operator context, Object oldState) {
    }

    /** Frame running a block that is not a compiled suspend lambda. */
    static final class BlockFrame extends InterceptedContinuation {
        private final Object receiver;
        private final TwoArgFunction block;
        private int label;

        BlockFrame(Continuation completion, Object receiver, TwoArgFunction block) {
            super(completion);
            this.receiver = receiver;
            this.block = block;
        }

        @Override
        public Object invokeSuspend(Object result) {
            if (this.label == 0) {
                this.label = 1;
                ResultKt.throwOnFailure(result);
                return this.block.invoke(this.receiver, this);
            }
            if (this.label == 1) {
                this.label = 2;
                ResultKt.throwOnFailure(result);
                return result;
            }
            throw new IllegalStateException("This coroutine had already completed");
        }
    }

    static boolean isSuspended(Object value) {
        return value == CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
