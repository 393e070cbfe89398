package app.pelsaren;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * R8 merged helpers: String.format with a copied argument array, a whole-text regex match, and
 * building a request with a text body.
 */
public final class cd2 {
    private cd2() {
    }

    /** Formats the first count arguments; message names the call for the null check. */
    public static String u(Object[] args, int count, String format, String message) {
        String formatted = String.format(format, Arrays.copyOf(args, count));
        d10.n(formatted, message);
        return formatted;
    }

    /** Whether the whole input matches the pattern; message names the compile call. */
    public static boolean C(String pattern, String message, String input) {
        Pattern compiled = Pattern.compile(pattern);
        d10.n(compiled, message);
        return compiled.matcher(input).matches();
    }

    /** Sets the method with the content as its body and builds the request. */
    public static oa n(String content, ae1 mediaType, t42 requestBuilder, String method) {
        requestBuilder.f(method, lq2.C(content, mediaType));
        return requestBuilder.b();
    }
}
