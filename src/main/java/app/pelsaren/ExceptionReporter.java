package app.pelsaren;

public class ExceptionReporter extends CoroutineBase {
    /**
     * Routes the failure to the uncaught handler and returns true, so it counts as handled.
     */
    @Override
    public final boolean handleFailure(Throwable th) {
        CoroutineHelpers.handleUncaught(this.context, th);
        return true;
    }

    public ExceptionReporter(ExecutionContext executionContext, boolean z) {
        super(executionContext, z);
    }
}
