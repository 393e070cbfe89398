package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Launching coroutines of the machinery from Java: launch, async, withContext, scopes, jobs and
 * delay. Start modes are counted from 1: 1 default, 2 lazy, 3 atomic, 4 undispatched; in the
 * calls with a mask, bit 1 means "no context given" and bit 2 "no start mode given".
 */
public final class CoroutineBuilders {
    public static final int DEFAULT = 1;
    public static final int LAZY = 2;

    private CoroutineBuilders() {
    }

    /** The scope's context plus context, on Dispatchers.Default when neither names a dispatcher. */
    public static Operator newCoroutineContext(CoroutineScope scope, Operator context) {
        Operator combined = scope.getCoroutineContext().combineWith(context);
        if (combined.evaluate(ContextKeys.INTERCEPTOR) == null) {
            combined = combined.combineWith(Dispatchers.Default);
        }
        return combined;
    }

    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0 || start == 0) {
            start = DEFAULT;
        }
        return launch(scope, context, start, block);
    }

    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block) {
        Operator newContext = newCoroutineContext(scope, context);
        AbstractCoroutine coroutine;
        if (start == LAZY) {
            coroutine = new ScopeCoroutine(newContext, block);
        } else {
            coroutine = new ExceptionReporter(newContext, true);
        }
        coroutine.startCoroutine(start, coroutine, block);
        return coroutine;
    }

    public static TransformingCoroutine async(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0 || start == 0) {
            start = DEFAULT;
        }
        Operator newContext = newCoroutineContext(scope, context);
        TransformingCoroutine coroutine;
        if (start == LAZY) {
            coroutine = new DeferredJob(newContext, block);
        } else {
            coroutine = new TransformingCoroutine(newContext, true);
        }
        coroutine.startCoroutine(start, coroutine, block);
        return coroutine;
    }

    /** A scope of its own: context, with a new Job() when it has none. */
    public static ContextCoroutineScope scope(Operator context) {
        if (context.evaluate(ContextKeys.JOB) == null) {
            context = context.combineWith(job());
        }
        return new ContextCoroutineScope(context);
    }

    /** Job(): a job without a body; a failing child cancels it and its other children. */
    public static JobSupport job() {
        return new CompletedStateHolder(null);
    }

    /** SupervisorJob(): like job(), but a failing child cancels neither it nor the others. */
    public static JobSupport supervisorJob() {
        return new CompletedStateHolder(null) {
            @Override
            public boolean childCancelled(Throwable cause) {
                return false;
            }

            @Override
            public String nameString() {
                return "SupervisorJob";
            }
        };
    }

    /**
     * Runs block with context added to the caller's and suspends the caller until it completes.
     * On the caller's dispatcher the block starts at once; on another one it is dispatched.
     */
    public static Object withContext(Operator context, TwoArgFunction block, Continuation continuation) {
        Operator oldContext = continuation.getContext();
        Operator newContext = oldContext.combineWith(context);
        BaseTypeMarker job = newContext.evaluate(ContextKeys.JOB);
        if (job instanceof JobSupport && !((JobSupport) job).isActive()) {
            throw ((JobSupport) job).getCancellationException();
        }
        if (newContext.evaluate(ContextKeys.INTERCEPTOR) == oldContext.evaluate(ContextKeys.INTERCEPTOR)) {
            ContinuationBase coroutine = newContext == oldContext
                    ? new ContinuationBase(continuation, newContext)
                    : new ScopedContinuation(continuation, newContext);
            return startUndispatched(coroutine, block);
        }
        DispatchedCoroutine coroutine = new DispatchedCoroutine(continuation, newContext);
        CoroutineIntrinsics.startCoroutineCancellable(block, coroutine, coroutine);
        return coroutine.getResult();
    }

    /** coroutineScope { }: block runs in a child scope of the caller, which waits for its children. */
    public static Object coroutineScope(TwoArgFunction block, Continuation continuation) {
        return startUndispatched(new ContinuationBase(continuation, continuation.getContext()), block);
    }

    /** Runs block in this thread until it suspends; returns its value, or SUSPENDED. */
    static Object startUndispatched(ContinuationBase coroutine, TwoArgFunction block) {
        Object result;
        try {
            result = block.invoke(coroutine, coroutine);
        } catch (Throwable th) {
            result = new Failure(th, false);
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        Object state = coroutine.makeCompletingOnce(result);
        if (state == JobSupport.COMPLETING_WAITING_CHILDREN) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        if (state instanceof Failure) {
            throw sneakyThrow(((Failure) state).cause);
        }
        return JobSupport.unboxState(state);
    }

    /** delay(): resumes continuation after timeMillis on its dispatcher; cancelling the job ends the wait. */
    public static Object delay(long timeMillis, Continuation continuation) {
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        BaseTypeMarker job = continuation.getContext().evaluate(ContextKeys.JOB);
        if (job instanceof JobSupport && ((JobSupport) job).isCancelled()) {
            throw ((JobSupport) job).getCancellationException();
        }
        Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
        java.util.concurrent.atomic.AtomicBoolean resumed = new java.util.concurrent.atomic.AtomicBoolean();
        Releasable2 registration = null;
        if (job instanceof JobSupport) {
            registration = ((JobSupport) job).invokeOnCompletion(true, true, (SingleArgCallback) cause -> {
                if (resumed.compareAndSet(false, true)) {
                    intercepted.resumeWith(ResultKt.createFailure(((JobSupport) job).getCancellationException()));
                }
                return Unit.INSTANCE;
            });
        }
        Releasable2 handle = registration;
        DelayTimer.INSTANCE.schedule(timeMillis, () -> {
            if (resumed.compareAndSet(false, true)) {
                if (handle != null) {
                    handle.release();
                }
                intercepted.resumeWith(Unit.INSTANCE);
            }
        });
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * withContext on another dispatcher: the caller gets the result directly when the block is
     * done before the caller asks for it, else it is resumed later.
     */
    static final class DispatchedCoroutine extends ContinuationBase {
        private static final int UNDECIDED = 0;
        private static final int SUSPENDED = 1;
        private static final int RESUMED = 2;
        private final java.util.concurrent.atomic.AtomicInteger decision = new java.util.concurrent.atomic.AtomicInteger(UNDECIDED);

        DispatchedCoroutine(Continuation delegate, Operator context) {
            super(delegate, context);
        }

        Object getResult() {
            if (this.decision.compareAndSet(UNDECIDED, SUSPENDED)) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            Object state = getState();
            if (state instanceof Failure) {
                throw sneakyThrow(((Failure) state).cause);
            }
            return JobSupport.unboxState(state);
        }

        @Override
        public void afterCompletion(Object state) {
            if (this.decision.compareAndSet(UNDECIDED, RESUMED)) {
                return;
            }
            CoroutineIntrinsics.resumeCancellableWith(CoroutineIntrinsics.intercepted(this.delegate), toResult(state), null);
        }

        @Override
        public void afterResume(Object state) {
            afterCompletion(state);
        }
    }

    /** One daemon thread running delayed resumptions at their time. */
    static final class DelayTimer {
        static final DelayTimer INSTANCE = new DelayTimer();
        private final java.util.concurrent.ScheduledThreadPoolExecutor executor;

        private DelayTimer() {
            this.executor = new java.util.concurrent.ScheduledThreadPoolExecutor(1, runnable -> {
                Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
                thread.setDaemon(true);
                return thread;
            });
            this.executor.setRemoveOnCancelPolicy(true);
        }

        void schedule(long timeMillis, Runnable task) {
            this.executor.schedule(task, timeMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
