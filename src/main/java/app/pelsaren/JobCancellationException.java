/*
 * A cancellation exception that records the CoroutineJob it belongs to. It carries no stack trace,
 * and equality compares the message, the job and the cause.
 */
package app.pelsaren;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public final transient CoroutineJob job;

    public JobCancellationException(String str, Throwable th, CoroutineJob coroutineJob) {
        super(str);
        this.job = coroutineJob;
        // A cause is attached only when one is given.
        if (th != null) {
            initCause(th);
        }
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Creation never walks the stack, which keeps frequent cancellations cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof JobCancellationException) {
                JobCancellationException jobCancellationException = (JobCancellationException) obj;
                if (KotlinUtils.areEqual(jobCancellationException.getMessage(), getMessage()) && KotlinUtils.areEqual(jobCancellationException.job, this.job) && KotlinUtils.areEqual(jobCancellationException.getCause(), getCause())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        // Requires a non-null message and job; either being null throws here.
        KotlinUtils.checkNotNull(message);
        int hashCode = (this.job.hashCode() + (message.hashCode() * 31)) * 31;
        Throwable cause = getCause();
        return hashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
