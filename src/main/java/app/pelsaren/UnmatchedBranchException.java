package app.pelsaren;

/** Thrown when a switch over an enum meets a value none of its cases covers. */
public final class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
    public UnmatchedBranchException() {
        super();
    }
}
