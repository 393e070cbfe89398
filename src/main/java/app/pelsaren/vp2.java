package app.pelsaren;

import java.io.IOException;

/**
 * Codec of the vp2 factories: b reads one value, c writes one.
 */
public abstract class vp2 {
    public abstract Object b(y31 reader);

    public abstract void c(b41 writer, Object value) throws IOException;
}
