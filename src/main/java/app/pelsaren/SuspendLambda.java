package app.pelsaren;

/**
 * Base of the compiled suspend lambdas (coroutine bodies). create binds a fresh copy to a
 * completion; invoke (from the lambda's function interface) runs it.
 */
public abstract class SuspendLambda extends InterceptedContinuation implements ArityFunction {
    public final int arity;

    public SuspendLambda(int arity) {
        this(arity, null);
    }

    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            return "suspend lambda " + getClass().getName();
        }
        return super.toString();
    }
}
