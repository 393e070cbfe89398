package app.pelsaren;

/** An exhaustive branch met a value it does not know (kotlin.NoWhenBranchMatchedException). */
public final class NoMatchingBranchException extends kotlin.NoWhenBranchMatchedException {
    public NoMatchingBranchException() {
        super();
    }
}
