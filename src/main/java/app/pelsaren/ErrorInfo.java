/*
 * Value holder for an error code and message, with equality and hashing over both fields. code may
 * be null; message is passed to d10.o under the label "message" on construction.
 */
package app.pelsaren;

public final class ErrorInfo {
    public final String code;
    public final String message;

    public ErrorInfo(String code, String message) {
        d10.o(message, "message");
        this.code = code;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ErrorInfo) {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            return d10.e(this.code, errorInfo.code) && d10.e(this.message, errorInfo.message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String code = this.code;
        // A null code contributes 0, so ErrorInfo(null, "x") hashes to "x".hashCode(); with code
        // "a" (hash 97) the result is 97 * 31 + "x".hashCode().
        return this.message.hashCode() + ((code == null ? 0 : code.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return ConcatHelper.finish(new StringBuilder("ParsedApiError(code=").append(this.code).append(", message="), this.message, ")");
    }
}
