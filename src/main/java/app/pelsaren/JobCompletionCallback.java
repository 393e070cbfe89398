/*
 * Job completion handler whose kind decides what happens to target when the job finishes. Kind 0
 * releases a Releasable2, kind 1 passes the cause to a CallbackInterface, kind 2 resumes a
 * Continuation with the job's final outcome, and any other kind resumes a Continuation with Unit.
 * invoke sends every kind to onCancellation and returns Unit.
 */
package app.pelsaren;

public final class JobCompletionCallback extends JobBoundNode {
    public final int kind;
    public final Object target;

    public JobCompletionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                onCancellation((Throwable) obj);
                return result;
            case 1:
                onCancellation((Throwable) obj);
                return result;
            case 2:
                onCancellation((Throwable) obj);
                return result;
            default:
                onCancellation((Throwable) obj);
                return result;
        }
    }

    @Override
    public final void onCancellation(Throwable th) {
        Object obj;
        int kind = this.kind;
        Object obj2 = this.target;
        switch (kind) {
            case 0:
                ((Releasable2) obj2).release();
                return;
            case 1:
                ((CallbackInterface) obj2).invoke(th);
                return;
            case 2:
                Object state = getJob().getState();
                // A Failure state resumes with a failure that wraps its cause. Any other state is
                // first unboxed to its plain value.
                if (state instanceof Failure) {
                    obj = ResultSupport.failureOf(((Failure) state).cause);
                } else {
                    obj = JobSupport.unboxState(state);
                }
                ((Continuation) obj2).resumeWith(obj);
                return;
            default:
                ((Continuation) obj2).resumeWith(Unit.INSTANCE);
                return;
        }
    }
}
