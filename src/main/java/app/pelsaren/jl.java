/*
 * Wraps an okio ByteString so byte payloads can pass through the app's own type. Equality, hash
 * and text all come from the wrapped value, so two jl holding equal bytes are equal.
 */
package app.pelsaren;

import okio.ByteString;

/**
 * An immutable byte sequence; hands on to okio.ByteString.
 */
public final class jl {
    public static final jl d_3 = new jl(ByteString.EMPTY);
    public final ByteString real;

    public jl(ByteString real) {
        this.real = real;
    }

    /** A copy of the bytes. */
    public final byte[] j() {
        return this.real.toByteArray();
    }

    public final int size() {
        return this.real.size();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof jl && ((jl) other).real.equals(this.real);
    }

    @Override
    public final int hashCode() {
        return this.real.hashCode();
    }

    @Override
    public final String toString() {
        return this.real.toString();
    }
}
