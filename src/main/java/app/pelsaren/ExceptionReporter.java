/*
 * A coroutine that hands each failure, with its context, to handleCoroutineException and always
 * reports the failure as handled.
 */
package app.pelsaren;

public class ExceptionReporter extends AbstractCoroutine {
    @Override
    public final boolean handleFailure(Throwable th) {
        CoroutineIntrinsics.handleCoroutineException(this.context, th);
        return true;
    }

    public ExceptionReporter(Operator executionContext, boolean z) {
        super(executionContext, z);
    }
}
