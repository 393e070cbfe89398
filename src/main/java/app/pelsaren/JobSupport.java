/*
 * Drives a job through its lifecycle with one state object: while incomplete, _state holds a
 * JobState whose flags and handlers change under the job's monitor, and completion replaces it
 * with the final value or a Failure. Cancelling sets the root cause and runs onCancelling handlers
 * once; completing walks the child entries, parks on the first unfinished child, then finalState
 * publishes the result, releases the parent link and runs the remaining handlers. Children are
 * ChildNode entries in that same handler list. Handler errors are gathered and reach
 * handleException only after all handlers ran.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * The job state machine behind every coroutine and Job(): new or active, then cancelling and/or
 * completing (waiting for its children), then completed with a value or a Failure. Transitions
 * are made under the job's lock; handlers run outside it.
 */
public class JobSupport implements CoroutineJob, ChildJobNode {

    /** Returned by makeCompletingOnce while the job waits for its children to complete. */
    public static final Object COMPLETING_WAITING_CHILDREN = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Object COMPLETING_ALREADY = COMPLETING_WAITING_CHILDREN;
    /** The state a handler-less active job reports; kept for readers of a job's raw state. */
    public static final Object EMPTY_ACTIVE = new Symbol("Empty{Active}");

    public static final AtomicReferenceFieldUpdater<JobSupport, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "_state");
    public static final AtomicReferenceFieldUpdater<JobSupport, Object> parentHandleUpdater =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "_parentHandle");

    /**
     * A JobState until completion, then the final value or a Failure; isCompleted and every query
     * tell the phases apart by this type test alone.
     */
    private volatile Object _state;
    /**
     * Null until initParentJob, then the parent's ChildNode handle, or NOT_ATTACHED when there is
     * no parent or the link was released; cancelParent and finalState read it.
     */
    private volatile Object _parentHandle;

    public JobSupport(boolean active) {
        // A job created with active false is lazy: start or completion sets the flag later.
        this._state = new JobState(active);
    }

    /** One registered completion handler. */
    static final class Handler implements Releasable2 {
        final JobSupport job;
        final Object callback;
        final boolean onCancelling;
        /**
         * Set under the lock when the handler ran because cancelling began, so finalState skips it
         * and it never runs twice.
         */
        boolean cancellingCalled;

        Handler(JobSupport job, Object callback, boolean onCancelling) {
            this.job = job;
            this.callback = callback;
            this.onCancelling = onCancelling;
        }

        @Override
        public void release() {
            // Removes only this entry; once the job is complete the list is no longer reachable
            // and this does nothing.
            job.removeHandler(this);
        }
    }

    /**
     * Marker objects compared by identity, never by name; the name only shows in toString.
     */
    static final class Symbol {
        private final String name;

        Symbol(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "<" + name + ">";
        }
    }

    @Override
    public final CoroutineContextKey getKey() {
        return ContextKeys.JOB;
    }

    public final Object getState() {
        return this._state;
    }

    public final Object currentState() {
        return this._state;
    }

    /** A completed state as a value: the state itself (failures stay Failure). */
    public static Object unboxState(Object state) {
        return state;
    }

    // ---- parent ----

    public final void initParentJob(CoroutineJob parent) {
        // No parent: NOT_ATTACHED lets cancelParent and finalState skip the parent steps.
        if (parent == null) {
            this._parentHandle = Sentinels.NOT_ATTACHED;
            return;
        }
        // Starting a lazy parent when a child attaches, so the parent counts as active while the
        // child runs.
        parent.start();
        ExceptionPredicate handle = parent.registerCompletionHandler(this);
        this._parentHandle = handle;
        // The job may have completed while the handle was made; releasing it then keeps the parent
        // from waiting on a finished child.
        if (isCompleted()) {
            handle.release();
            this._parentHandle = Sentinels.NOT_ATTACHED;
        }
    }

    public final void initParent(CoroutineJob parent) {
        initParentJob(parent);
    }

    public final Object getParentHandle() {
        return this._parentHandle;
    }

    // ---- queries ----

    @Override
    public boolean isActive() {
        Object state = this._state;
        // A started job that is cancelling reports false here although its state is still a
        // JobState.
        return state instanceof JobState && ((JobState) state).active && !((JobState) state).isCancelling();
    }

    public boolean isCompleted() {
        return !(this._state instanceof JobState);
    }

    public final boolean isCancelled() {
        Object state = this._state;
        // True both while cancelling (still incomplete) and after finishing with a Failure, so a
        // normally completed job is the only finished one that gives false.
        return state instanceof Failure || (state instanceof JobState && ((JobState) state).isCancelling());
    }

    @Override
    public final CancellationException getCancellationException() {
        Object state = this._state;
        if (state instanceof JobState) {
            Throwable rootCause = ((JobState) state).rootCause;
            if (rootCause == null) {
                // Only a job with no root cause yet lands here; a cancelling one returns below.
                throw new IllegalStateException(("Job is still new or active: " + this).toString());
            }
            return toCancellationException(rootCause, nameString() + " is cancelling");
        }
        if (state instanceof Failure) {
            return toCancellationException(((Failure) state).cause, null);
        }
        // A normally completed job still yields an exception, whose message says so.
        return new JobCancellationException(nameString() + " has completed normally", null, this);
    }

    private CancellationException toCancellationException(Throwable cause, String message) {
        // A CancellationException cause is handed back unchanged; any other cause is wrapped with
        // this job as the source.
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        return new JobCancellationException(message != null ? message : cancellationMessage(), cause, this);
    }

    /** The exception a child is cancelled with when this job is cancelled. */
    public final CancellationException getChildJobCancellationCause() {
        Object state = this._state;
        Throwable cause = null;
        if (state instanceof JobState) {
            cause = ((JobState) state).rootCause;
        } else if (state instanceof Failure) {
            cause = ((Failure) state).cause;
        }
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        // The message names the parent's phase, e.g. Parent job is Cancelling, and any
        // non-cancellation cause rides along as the cause.
        return new JobCancellationException("Parent job is " + stateString(state), cause, this);
    }

    // ---- start ----

    @Override
    public final boolean start() {
        synchronized (this) {
            Object state = this._state;
            // False for a completed job and for one already started, so onStart runs at most once.
            if (!(state instanceof JobState) || ((JobState) state).active) {
                return false;
            }
            ((JobState) state).active = true;
        }
        // Runs outside the lock so subclass code cannot block other transitions.
        onStart();
        return true;
    }

    /** Runs when a lazily created job is started. */
    public void onStart() {
    }

    // ---- handlers ----

    @Override
    public final Releasable2 attachCompletionHandler(boolean onCancelling, boolean invokeImmediately, SingleArgCallback handler) {
        return invokeOnCompletion(onCancelling, invokeImmediately, handler);
    }

    public final Releasable2 invokeOnCompletion(SingleArgCallback handler) {
        return invokeOnCompletion(false, true, handler);
    }

    /**
     * Registers handler (a SingleArgCallback or a JobBoundNode), run with the cause (null when
     * completed normally) once the job completes, or once it starts cancelling when onCancelling.
     * When that moment has passed, handler runs at once if invokeImmediately, and NOT_ATTACHED is
     * returned.
     */
    public final Releasable2 invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Object handler) {
        // The node learns its job before registration, because it may run at once below.
        if (handler instanceof JobBoundNode) {
            ((JobBoundNode) handler).setJob(this);
        }
        Throwable runNowWith;
        synchronized (this) {
            Object state = this._state;
            if (state instanceof JobState) {
                JobState jobState = (JobState) state;
                // Handlers are stored unless the moment they wait for has already come; an
                // onCancelling handler registered during cancelling runs right away with the root
                // cause.
                if (!(onCancelling && jobState.isCancelling())) {
                    Handler entry = new Handler(this, handler, onCancelling);
                    jobState.handlers.add(entry);
                    return entry;
                }
                runNowWith = jobState.rootCause;
            } else {
                // A completed job passes its Failure cause, or null for a normal result.
                runNowWith = state instanceof Failure ? ((Failure) state).cause : null;
            }
        }
        if (invokeImmediately) {
            // Called outside the lock, so the handler may itself call back into this job.
            invokeHandler(handler, runNowWith);
        }
        // Tells callers nothing was stored, e.g. tryMakeCompleting uses it to learn a child was
        // already complete.
        return Sentinels.NOT_ATTACHED;
    }

    final void removeHandler(Handler entry) {
        synchronized (this) {
            Object state = this._state;
            if (state instanceof JobState) {
                ((JobState) state).handlers.remove(entry);
            }
        }
    }

    private void invokeHandler(Object handler, Throwable cause) {
        // An exception from the handler comes back as an AppException instead of escaping, so
        // callers can keep running other handlers first.
        AppException error = runHandler(handler, cause);
        if (error != null) {
            handleException(error);
        }
    }

    private AppException runHandler(Object handler, Throwable cause) {
        try {
            // Three handler kinds: a JobBoundNode gets onCancellation, a ChildNode cancels its
            // child job, anything else must be a SingleArgCallback.
            if (handler instanceof JobBoundNode) {
                ((JobBoundNode) handler).onCancellation(cause);
            } else if (handler instanceof ChildNode) {
                ((ChildNode) handler).target.parentCancelled(this);
            } else {
                ((SingleArgCallback) handler).invoke(cause);
            }
        } catch (Throwable th) {
            return new AppException("Exception in completion handler " + handler + " for " + this, th);
        }
        return null;
    }

    /**
     * Keeps the first error and attaches later ones as suppressed; e.g. errors A then B yield A
     * with B suppressed.
     */
    private static AppException addError(AppException first, AppException next) {
        if (first == null) {
            return next;
        }
        if (next != null) {
            first.addSuppressed(next);
        }
        return first;
    }

    // ---- children ----

    @Override
    public final ExceptionPredicate registerCompletionHandler(ChildJobNode child) {
        // A child is registered as an onCancelling entry with immediate run: if this job is
        // already cancelling or complete, the child is cancelled during this call.
        ChildNode node = new ChildNode(this, (JobSupport) child);
        // A child is cancelled as soon as this job starts cancelling, and is waited for when this
        // job completes.
        node.registration = invokeOnCompletion(true, true, node);
        return node;
    }

    /** The child after node in its parent's handlers, or null. */
    public static ChildNode nextChild(ChildNode node) {
        // The list belongs to the parent, so its monitor guards the walk, not the child's.
        JobSupport parent = node.parent;
        synchronized (parent) {
            Object state = parent._state;
            if (!(state instanceof JobState)) {
                return null;
            }
            ArrayList<Handler> handlers = ((JobState) state).handlers;
            boolean seen = false;
            // Only ChildNode entries count; other handlers between them are skipped. With entries
            // [c1, h, c2], nextChild(c1) gives c2 and nextChild(c2) gives null.
            for (Handler entry : handlers) {
                if (!(entry.callback instanceof ChildNode)) {
                    continue;
                }
                if (seen) {
                    return (ChildNode) entry.callback;
                }
                if (entry.callback == node) {
                    seen = true;
                }
            }
            // Also null when node is no longer listed, e.g. after its registration was released.
            return null;
        }
    }

    /**
     * The first ChildNode entry in registration order, starting the child walk in
     * tryMakeCompleting.
     */
    private ChildNode firstChildNode(JobState state) {
        synchronized (this) {
            for (Handler entry : state.handlers) {
                if (entry.callback instanceof ChildNode) {
                    return (ChildNode) entry.callback;
                }
            }
        }
        return null;
    }

    @Override
    public final void parentCancelled(CoroutineJob parent) {
        // The child takes the parent's cancellation cause, so a parent cancelled with a
        // CancellationException passes that same instance down.
        cancelImpl(((JobSupport) parent).getChildJobCancellationCause());
    }

    /** A child failed with cause; true when this job handles it (it cancels itself). */
    public boolean childCancelled(Throwable cause) {
        // A plain cancellation of a child is not a failure, so it does not cancel this job.
        if (cause instanceof CancellationException) {
            return true;
        }
        // Any other cause cancels this job; the return also depends on handlesException, which
        // subclasses may override to give false.
        return cancelImpl(cause) && handlesException();
    }

    public boolean handlesException() {
        return true;
    }

    // ---- cancellation ----

    @Override
    public final void cancelInternal(CancellationException cause) {
        cancel(cause);
    }

    public void cancel(CancellationException cause) {
        // A null cause becomes a JobCancellationException carrying cancellationMessage and this
        // job.
        cancelImpl(cause != null ? cause : new JobCancellationException(cancellationMessage(), null, this));
    }

    public final boolean cancel(Throwable cause) {
        return cancelImpl(cause != null ? cause : new JobCancellationException(cancellationMessage(), null, this));
    }

    /** Moves the job to cancelling; a job that completes on cancel (isCancellable) then completes. */
    public final boolean cancelImpl(Throwable cause) {
        JobState jobState;
        ArrayList<Handler> toNotify = new ArrayList<>();
        synchronized (this) {
            Object state = this._state;
            // False only for a job already complete; a second cancel while cancelling gives true
            // without changing the cause.
            if (!(state instanceof JobState)) {
                return false;
            }
            jobState = (JobState) state;
            if (jobState.isCancelling()) {
                return true;
            }
            // The first cause wins, and setting it is what makes isCancelling true for all later
            // checks.
            jobState.rootCause = cause;
            for (Handler entry : jobState.handlers) {
                if (entry.onCancelling && !entry.cancellingCalled) {
                    entry.cancellingCalled = true;
                    toNotify.add(entry);
                }
            }
        }
        // Subclass hook and handlers run outside the lock, after the state change is visible.
        onCancelling(cause);
        AppException handlerError = null;
        for (Handler entry : toNotify) {
            handlerError = addError(handlerError, runHandler(entry.callback, cause));
        }
        // A job with a body finishes through its own completion later; a body-less job, or a lazy
        // one never started, has nothing to do that, so it completes now with the cause.
        if (isCancellable() || !jobState.active) {
            // Nothing runs that could complete the job later: it completes now.
            makeCompletingOnceOrIgnore(new Failure(cause, false));
        }
        if (handlerError != null) {
            handleException(handlerError);
        }
        return true;
    }

    private void makeCompletingOnceOrIgnore(Object proposed) {
        Object state = tryMakeCompleting(proposed);
        // Either marker means someone else owns the completion: it is already done or waits on
        // children.
        if (state != COMPLETING_ALREADY_MARK && state != COMPLETING_WAITING_CHILDREN) {
            afterResume(state);
        }
    }

    /** Called once when cancelling begins. */
    public void onCancelling(Throwable cause) {
    }

    public String cancellationMessage() {
        return "Job was cancelled";
    }

    /** True for jobs without a body: Job() and SupervisorJob() complete as soon as they are cancelled. */
    public boolean isCancellable() {
        return false;
    }

    // ---- completion ----

    private static final Object COMPLETING_ALREADY_MARK = new Symbol("COMPLETING_ALREADY");

    /** Completes a job without a body (Job().complete()). */
    public final boolean complete() {
        // Completes with Unit as the value, unless the job was cancelled, in which case finalState
        // turns it into a Failure.
        Object state = tryMakeCompleting(Unit.INSTANCE);
        // False when the job was already completing or complete.
        if (state == COMPLETING_ALREADY_MARK) {
            return false;
        }
        // When children still run, afterResume is left to the later completion.
        if (state != COMPLETING_WAITING_CHILDREN) {
            afterResume(state);
        }
        return true;
    }

    /**
     * Completes the job once with proposed (a value or a Failure). Returns the final state, or
     * COMPLETING_WAITING_CHILDREN while children still run.
     */
    public final Object makeCompletingOnce(Object proposed) {
        Object state = tryMakeCompleting(proposed);
        // Completing twice is a caller error; a proposed Failure's cause is attached so it is not
        // lost.
        if (state == COMPLETING_ALREADY_MARK) {
            throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + proposed,
                    proposed instanceof Failure ? ((Failure) proposed).cause : null);
        }
        return state;
    }

    private Object tryMakeCompleting(Object proposed) {
        JobState jobState;
        boolean startsCancelling = false;
        ArrayList<Handler> toNotify = new ArrayList<>();
        synchronized (this) {
            Object state = this._state;
            // The completing flag makes this a one-shot: the second caller gets
            // COMPLETING_ALREADY_MARK.
            if (!(state instanceof JobState) || ((JobState) state).completing) {
                return COMPLETING_ALREADY_MARK;
            }
            jobState = (JobState) state;
            jobState.completing = true;
            // A lazy job completed before start counts as started.
            jobState.active = true;
            // A proposed Failure starts cancelling here when nothing else has, notifying
            // onCancelling handlers just as cancelImpl does.
            if (proposed instanceof Failure && !jobState.isCancelling()) {
                jobState.rootCause = ((Failure) proposed).cause;
                startsCancelling = true;
                for (Handler entry : jobState.handlers) {
                    if (entry.onCancelling && !entry.cancellingCalled) {
                        entry.cancellingCalled = true;
                        toNotify.add(entry);
                    }
                }
            }
        }
        AppException handlerError = null;
        if (startsCancelling) {
            onCancelling(jobState.rootCause);
            for (Handler entry : toNotify) {
                handlerError = addError(handlerError, runHandler(entry.callback, jobState.rootCause));
            }
        }
        Object result = null;
        ChildNode child = firstChildNode(jobState);
        // Each child gets a ResumeHandler without immediate run; a stored one means that child is
        // still running, and completion stops here until it finishes. An already complete child
        // returns NOT_ATTACHED, so the walk moves on.
        while (child != null) {
            ResumeHandler waiter = new ResumeHandler(this, jobState, child, proposed);
            if (child.target.invokeOnCompletion(false, false, waiter) != Sentinels.NOT_ATTACHED) {
                result = COMPLETING_WAITING_CHILDREN;
                break;
            }
            child = nextChild(child);
        }
        if (result == null) {
            // No unfinished child was found, so the job finishes in this call.
            result = finalState(jobState, proposed);
        }
        if (handlerError != null) {
            handleException(handlerError);
        }
        return result;
    }

    /**
     * Makes proposed the final state of the job (a Failure when it was cancelling) and runs the
     * handlers. Called directly or, after the children finished, by ResumeHandler.
     */
    public final Object finalState(JobState jobState, Object proposed) {
        Throwable cause = jobState.rootCause;
        Object finalState;
        if (proposed instanceof Failure) {
            // The proposed Failure is kept when it carries the root cause; a value proposed while
            // cancelling, or a Failure with another cause, becomes a Failure of the root cause.
            // E.g. proposed 5 with root cause X gives Failure(X).
            finalState = cause == ((Failure) proposed).cause ? proposed : new Failure(cause, false);
        } else if (cause != null) {
            finalState = new Failure(cause, false);
        } else {
            finalState = proposed;
        }
        if (finalState instanceof Failure) {
            Throwable failure = ((Failure) finalState).cause;
            // The parent is asked first; only when it declines does the job report the failure
            // itself.
            boolean handled = cancelParent(failure) || handleFailure(failure);
            if (handled) {
                // Records on the Failure that the failure was taken by a parent or by this job.
                Failure.UPDATER.set(finalState, 1);
            }
        }
        onStateChanged(finalState);
        ArrayList<Handler> handlers;
        synchronized (this) {
            // The final state is published before handlers run, so a handler reading the state
            // sees the result.
            this._state = finalState;
            // Handlers are copied under the lock and run outside it.
            handlers = new ArrayList<>(jobState.handlers);
        }
        // The parent link is dropped so the parent no longer lists this finished child.
        Object parentHandle = this._parentHandle;
        if (parentHandle instanceof Releasable2) {
            ((Releasable2) parentHandle).release();
            this._parentHandle = Sentinels.NOT_ATTACHED;
        }
        Throwable handlerCause = finalState instanceof Failure ? ((Failure) finalState).cause : null;
        AppException handlerError = null;
        for (Handler entry : handlers) {
            // Children were told when cancelling began; a child is complete by now otherwise.
            if (entry.cancellingCalled || entry.callback instanceof ChildNode) {
                continue;
            }
            handlerError = addError(handlerError, runHandler(entry.callback, handlerCause));
        }
        if (handlerError != null) {
            handleException(handlerError);
        }
        return finalState;
    }

    private boolean cancelParent(Throwable cause) {
        boolean isCancellation = cause instanceof CancellationException;
        Object parentHandle = this._parentHandle;
        // No parent: only a cancellation counts as handled.
        if (!(parentHandle instanceof ExceptionPredicate) || parentHandle == Sentinels.NOT_ATTACHED) {
            return isCancellation;
        }
        // A cancellation counts as handled even when the parent's predicate declines it.
        return ((ExceptionPredicate) parentHandle).test(cause) || isCancellation;
    }

    /** Called after the children finished, with the final state; the coroutine resumes its caller here. */
    public void afterCompletion(Object state) {
    }

    /** Called with the final state when the body's own completion made the job complete. */
    public void afterResume(Object state) {
        // Both hooks share one body unless a subclass overrides afterResume.
        afterCompletion(state);
    }

    /** Called with the final state, before the handlers run. */
    public void onStateChanged(Object state) {
    }

    /** A failure no parent took: true when this job reported it itself. */
    public boolean handleFailure(Throwable exception) {
        return false;
    }

    /** A completion handler threw. */
    public void handleException(AppException exception) {
        // By default the collected handler error reaches the caller of the transition that ran the
        // handlers.
        throw exception;
    }

    // ---- waiting ----

    /** join(): suspends until the job is complete. */
    @Override
    public final Object awaitCompletion(Continuation continuation) {
        // A completed job resumes the caller without suspending, whatever its final state.
        if (isCompleted()) {
            return Unit.INSTANCE;
        }
        // Starts a lazy job so that waiting on it cannot wait forever.
        start();
        Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
        // Immediate run covers a job that completes between the check above and this registration:
        // the continuation is then resumed right away.
        invokeOnCompletion(false, true, (SingleArgCallback) cause -> {
            intercepted.resumeWith(Unit.INSTANCE);
            return Unit.INSTANCE;
        });
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /** await(): suspends until the job is complete, then gives its value or throws its failure. */
    public final Object awaitResult(Continuation continuation) {
        Object state = this._state;
        if (!(state instanceof JobState)) {
            if (state instanceof Failure) {
                // A failed job rethrows its original cause directly, not wrapped.
                throw sneakyThrow(((Failure) state).cause);
            }
            return unboxState(state);
        }
        start();
        Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
        invokeOnCompletion(false, true, (SingleArgCallback) cause -> {
            // The state read here is already final, since finalState sets it before running
            // handlers.
            Object finalState = this._state;
            intercepted.resumeWith(finalState instanceof Failure ? ResultKt.createFailure(((Failure) finalState).cause) : unboxState(finalState));
            return Unit.INSTANCE;
        });
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /** The value of a completed job; throws its failure. */
    public final Object getCompleted() {
        Object state = this._state;
        if (state instanceof JobState) {
            throw new IllegalStateException("This job has not completed yet");
        }
        if (state instanceof Failure) {
            throw sneakyThrow(((Failure) state).cause);
        }
        return unboxState(state);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    // ---- text ----

    public String nameString() {
        return getClass().getSimpleName();
    }

    private static String stateString(Object state) {
        if (state instanceof JobState) {
            JobState jobState = (JobState) state;
            if (jobState.isCancelling()) {
                return "Cancelling";
            }
            if (jobState.completing) {
                return "Completing";
            }
            // New means a lazy job not yet started.
            return jobState.active ? "Active" : "New";
        }
        // Finished states are told apart only by whether the final state is a Failure.
        return state instanceof Failure ? "Cancelled" : "Completed";
    }

    @Override
    public String toString() {
        // Gives e.g. the class name, {Cancelling}, then @ and the hex identity hash.
        return nameString() + "{" + stateString(this._state) + "}@" + Integer.toHexString(System.identityHashCode(this));
    }
}
