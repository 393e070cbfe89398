package app.pelsaren;

/**
 * Failed or cancelled one-click login: the SDK's result code (null when the app itself gave up,
 * e.g. "sdk_unavailable" or "busy"), its message, and whether the user cancelled.
 */
public class OneClickResult {
    public final String code;
    public final String message;
    public final boolean cancelled;

    public OneClickResult(String code, String message, boolean cancelled) {
        this.code = code;
        this.message = message;
        this.cancelled = cancelled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OneClickResult)) {
            return false;
        }
        OneClickResult other = (OneClickResult) obj;
        return d10.e(this.code, other.code) && d10.e(this.message, other.message) && this.cancelled == other.cancelled;
    }

    @Override
    public final int hashCode() {
        int hash = this.code == null ? 0 : this.code.hashCode();
        hash = hash * 31 + (this.message == null ? 0 : this.message.hashCode());
        return hash * 31 + Boolean.hashCode(this.cancelled);
    }

    @Override
    public final String toString() {
        return "OneClickResult(code=" + this.code + ", message=" + this.message + ", cancelled=" + this.cancelled + ")";
    }
}
