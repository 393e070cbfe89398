package app.pelsaren;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown when a when-expression meets an unhandled case (kotlin.NoWhenBranchMatchedException); the
 * startup and channel code also wrap a cause in it.
 */
public class sm0 extends NoWhenBranchMatchedException {
    public sm0() {
        super();
    }

    public sm0(Throwable cause) {
        super(cause);
    }
}
