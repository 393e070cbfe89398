/*
 * Hands out a ReusableException: obtain returns a new one when ThrowableBase.a is true and
 * otherwise the single shared instance, whose stack trace is set to ThrowableBase.b once when the
 * class loads.
 */
package app.pelsaren;

public final class ReusableException extends ThrowableBase {
    public static final ReusableException sharedInstance;

    static {
        ReusableException reusableException = new ReusableException();
        sharedInstance = reusableException;
        reusableException.setStackTrace(ThrowableBase.b);
    }

    public static ReusableException obtain() {
        if (ThrowableBase.a) {
            return new ReusableException();
        }
        return sharedInstance;
    }
}
