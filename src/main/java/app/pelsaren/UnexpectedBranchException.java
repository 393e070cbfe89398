package app.pelsaren;

/** Thrown when a switch over an enum meets a value none of its cases covers. */
public final class UnexpectedBranchException extends kotlin.NoWhenBranchMatchedException {
    public UnexpectedBranchException() {
        super();
    }
}
