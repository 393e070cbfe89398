package app.pelsaren;

/**
 * Holds the HTTP/2 reader's companion, which supplies the frame logger.
 */
public final class Http2Reader {
    public static final BitmapPoolImpl Companion = new BitmapPoolImpl(0);

    private Http2Reader() {
    }
}
