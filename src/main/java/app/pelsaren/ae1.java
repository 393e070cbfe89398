package app.pelsaren;

import java.util.regex.Pattern;

/**
 * okhttp3.MediaType under its short name; wraps the real media type. e is the pattern of a
 * "type/subtype" token pair.
 */
public class ae1 {
    public static final Pattern e = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final okhttp3.MediaType real;
    public final String type;
    public final String subtype;

    public ae1(okhttp3.MediaType real) {
        this.real = real;
        this.type = real.type();
        this.subtype = real.subtype();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ae1 && ((ae1) other).real.equals(this.real);
    }

    @Override
    public int hashCode() {
        return this.real.hashCode();
    }

    @Override
    public String toString() {
        return this.real.toString();
    }
}
