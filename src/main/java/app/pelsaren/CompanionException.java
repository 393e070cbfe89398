/*
 * Checked exception carrying an ErrorKind2 code alongside its message.
 */
package app.pelsaren;

public final class CompanionException extends Exception {
    public final ErrorKind2 code;

    public CompanionException(ErrorKind2 errorKind2, String str) {
        super(str);
        d10.o(str, "message");
        this.code = errorKind2;
    }
}
