/*
 * Declares a single read operation that takes an ImageHeaderParser, returns an int and may throw
 * IOException.
 */
package app.pelsaren;

import java.io.IOException;

public interface StreamReadable {
    int readFrom(ImageHeaderParser imageHeaderReader) throws IOException;
}
