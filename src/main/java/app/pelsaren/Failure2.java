package app.pelsaren;

import java.io.Serializable;

/**
 * The failed value of a Result2 (kotlin.Result.Failure): it holds the exception. ResultFailure, s62
 * and FailureResult are the other names callers test failed results with, so every failure is this
 * one class; callers that test `instanceof Failure` see it too, as a coroutine state it is a completion
 * with that exception.
 */
public final class Failure2 extends Failure implements ResultFailure, s62, FailureResult, Serializable {
    public final Throwable exception;

    public Failure2(Throwable exception) {
        super(exception, false);
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof Failure2) && Intrinsics.areEqual(this.exception, ((Failure2) other).exception);
    }

    @Override
    public int hashCode() {
        return this.exception.hashCode();
    }
}
