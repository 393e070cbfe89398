/*
 * Final subclass of AppException whose three constructors pass a message, a cause, or both
 * unchanged to the superclass.
 */
package app.pelsaren;

public final class AccessException extends AppException {
    public AccessException(String str) {
        super(str);
    }

    public AccessException(String str, Throwable th) {
        super(str, th);
    }

    public AccessException(Throwable th) {
        super(th);
    }
}
