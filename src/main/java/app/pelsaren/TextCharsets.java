package app.pelsaren;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

/**
 * The charsets of kotlin.text.Charsets; DEFAULT is UTF-8, the charset Kotlin text functions use
 * when none is given.
 */
public final class TextCharsets {
    public static final Charset UTF_8 = Charsets.UTF_8;

    public static final Charset DEFAULT = Charsets.UTF_8;

    private TextCharsets() {
    }
}
