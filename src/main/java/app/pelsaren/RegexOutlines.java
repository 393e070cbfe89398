package app.pelsaren;

import java.util.regex.Pattern;

/** Shared regex steps: compile a pattern and test a whole input against it. */
public final class RegexOutlines {
    private RegexOutlines() {
    }

    /** True when the whole input matches pattern; message names the compile step for the null check. */
    public static boolean matches(String pattern, String message, CharSequence input) {
        Pattern compiled = Pattern.compile(pattern);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(compiled, message);
        return compiled.matcher(input).matches();
    }
}
