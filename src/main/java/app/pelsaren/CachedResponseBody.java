/*
 * Serves a response body from a cache snapshot. The snapshot's body stream is read through one
 * buffered source, and the stored length and media-type text are parsed each time they are asked
 * for.
 */
package app.pelsaren;

import java.util.regex.Pattern;
import okio.BufferedSource;
import okio.Source;

public final class CachedResponseBody extends ResponseBody {
    public final BufferedSource source;
    public final CacheSnapshot response;
    public final String mediaType;
    public final String contentLengthText;

    public CachedResponseBody(CacheSnapshot response, String mediaType, String contentLengthText) {
        this.response = response;
        this.mediaType = mediaType;
        this.contentLengthText = contentLengthText;
        // Index 1 of the snapshot's sources is taken as the body stream. It is buffered once here,
        // so every call to source() returns the same stream and its read position.
        this.source = okio.Okio.buffer(new CacheBodySource(((Source) response.sources.get(1)), this));
    }

    @Override
    public final long contentLength() {
        String text = this.contentLengthText;
        if (text != null) {
            byte[] emptyBytes = ConfigUtil.EMPTY_BYTE_ARRAY;
            try {
                // A null or non-numeric value such as "12a" yields -1, while "2048" yields 2048.
                return Long.parseLong(text);
            } catch (NumberFormatException ignored) {
                return -1L;
            }
        }
        return -1L;
    }

    @Override
    public final MediaType contentType() {
        String text = this.mediaType;
        if (text != null) {
            Pattern pattern = MediaType.PATTERN;
            try {
                // Text that cannot be parsed returns null instead of throwing, the same result as
                // a null mediaType.
                return AnalyticsTracker.parseMediaType(text);
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final BufferedSource source() {
        return this.source;
    }
}
