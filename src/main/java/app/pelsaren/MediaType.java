package app.pelsaren;

import java.util.regex.Pattern;

/**
 * okhttp3.MediaType with its real member names, a name of ae1. Media types are made as this
 * type, so they fit both names.
 */
public class MediaType extends ae1 {
    public static final Pattern TYPE_PATTERN = ae1.e;
    public static final Pattern PATTERN = ae1.e;

    public MediaType(okhttp3.MediaType real) {
        super(real);
    }

    /** Parses text such as "application/json; charset=utf-8"; throws if it is not a media type. */
    public static MediaType get(String text) {
        return new MediaType(okhttp3.MediaType.get(text));
    }

    /** Like get(), but null for text that is not a media type. */
    public static MediaType parse(String text) {
        okhttp3.MediaType real = okhttp3.MediaType.parse(text);
        return real == null ? null : new MediaType(real);
    }
}
