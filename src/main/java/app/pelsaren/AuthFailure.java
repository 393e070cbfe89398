package app.pelsaren;

/**
 * Failed auth outcome with the text shown to the user; cancelled is true when the user backed out
 * rather than the auth failing.
 */
public final class AuthFailure extends AuthState {
    public final String message;
    public final boolean cancelled;

    public AuthFailure(String message, boolean cancelled) {
        d10.o(message, "message");
        this.message = message;
        this.cancelled = cancelled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthFailure)) {
            return false;
        }
        AuthFailure other = (AuthFailure) obj;
        return d10.e(this.message, other.message) && this.cancelled == other.cancelled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.cancelled) + (this.message.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Failure(message=" + this.message + ", cancelled=" + this.cancelled + ")";
    }
}
